/*
 * Material icon button whose animated vector icon flips between its start and end states on each
 * click. A remembered flag feeds the painter's end-state argument. colorScheme is passed as the
 * enabled flag, and leadingVisual supplies the colors.
 */
package app.ui.compose

import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton as MaterialIconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
fun IconButton(
    iconRes: Int,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingVisual: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    colorScheme: Boolean = true
) {
    // Local to this call site, so nothing outside can reset it; it changes only on clicks.
    val pressedState = remember { mutableStateOf(false) }
    val animatedIcon = AnimatedImageVector.animatedVectorResource(iconRes)

    MaterialIconButton(
        onClick = remember(onClick) {
            {
                // Flipped before the caller's onClick runs. The wrapper is rebuilt only when
                // onClick changes.
                pressedState.value = !pressedState.value
                onClick()
            }
        },
        modifier = modifier,
        enabled = colorScheme,
        colors = leadingVisual
    ) {
        Icon(
            painter = rememberAnimatedVectorPainter(animatedIcon, pressedState.value),
            contentDescription = contentDescription,
            modifier = Modifier.size(24.dp)
        )
    }
}
