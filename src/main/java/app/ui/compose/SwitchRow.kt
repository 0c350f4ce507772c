/*
 * Toggle drawn as an icon button. A click reports the inverse of checked, and checked drives an
 * animated vector icon between its two ends, tinted with the given color.
 */
package app.ui.compose

import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import company.thebrowser.arc.R

@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
fun SwitchRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier,
    color: Long
) {
    val animatedIcon = AnimatedImageVector.animatedVectorResource(R.drawable.ic_x_logo)
    // Nothing is stored here. The icon changes only when the caller passes the new checked value
    // back in.
    IconButton(
        onClick = remember(onCheckedChange, checked) { { onCheckedChange(!checked) } },
        modifier = modifier
    ) {
        // color is read as a packed ARGB value in the sRGB space.
        Icon(
            painter = rememberAnimatedVectorPainter(animatedIcon, checked),
            contentDescription = null,
            tint = Color(color)
        )
    }
}
