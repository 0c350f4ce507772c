package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp

/** The bottom bar's background at the given tonal elevation (dp); the divider band is drawn in it. */
@Composable
fun dividerColor(elevation: Int): Color = toolbarColors(elevation)

/** The search button: the bar's colour at [elevation] (dp) with the palette's primary content. */
@Composable
fun searchButtonColors(elevation: Int): ButtonColors = ButtonDefaults.outlinedButtonColors(
    containerColor = toolbarColors(elevation),
    contentColor = LocalBrowserColors.current.iconPrimary,
)

/** The search button's outline: the scheme's outline variant over the bar at [elevation] (dp). */
@Composable
fun searchBorderColor(elevation: Int): Color =
    MaterialTheme.colorScheme.outlineVariant.compositeOver(toolbarColors(elevation))

/** The library and chrome buttons of the bar: transparent, tinted with the primary icon colour. */
@Composable
fun rowButtonColors(): ButtonColors = ButtonDefaults.textButtonColors(
    containerColor = Color.Transparent,
    contentColor = LocalBrowserColors.current.iconPrimary,
)

/** The sync and settings buttons under the bar: transparent, tinted with the secondary icon colour. */
@Composable
fun syncButtonColors(): ButtonColors = ButtonDefaults.textButtonColors(
    containerColor = Color.Transparent,
    contentColor = LocalBrowserColors.current.iconSecondary,
)

/** An outlined pill button of the bar; [feedback] carries its press ripple. */
@Composable
fun OutlinedBarButton(
    onClick: () -> Unit,
    modifier: Modifier,
    feedback: MutableInteractionSource,
    colors: ButtonColors,
    border: BorderStroke,
    content: @Composable RowScope.() -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        colors = colors,
        border = border,
        contentPadding = PaddingValues(0.dp),
        interactionSource = feedback,
        content = content,
    )
}
