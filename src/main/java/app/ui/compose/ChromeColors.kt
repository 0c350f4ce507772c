package app.ui.compose

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ChromeColors {
    val hairlineWidth: Dp = 0.5.dp

    @Composable
    fun isDarkTheme(): Boolean = LocalDarkTheme.current

    @Composable
    fun toolbarColors(): ColorScheme = MaterialTheme.colorScheme

    @Composable
    fun tabColors(): U.e0_2 = U.f0_2.a(
        Color.Unspecified,
        contentColorFor(selectedColor()),
        Color.Unspecified,
    )

    @Composable
    fun addressBarColors(): U.e0_2 = U.f0_2.a(
        Color.Unspecified,
        toolbarColors().onSurface,
        Color.Unspecified,
    )

    /**
     * Dark theme uses secondaryContainer, light uses primaryContainer; tabColors takes its content
     * colour from this.
     */
    @Composable
    fun selectedColor(): Color =
        if (isDarkTheme()) toolbarColors().secondaryContainer else toolbarColors().primaryContainer

    @Composable
    fun placeholderColor(): Color = toolbarColors().outline.copy(alpha = 0.1f)

    /**
     * Same dark/light split as selectedColor: secondary pair in dark, primary pair in light, with
     * a transparent third colour.
     */
    @Composable
    fun toolbarTabColors(): U.e0_2 = U.f0_2.a(
        if (isDarkTheme()) toolbarColors().secondary else toolbarColors().primary,
        if (isDarkTheme()) toolbarColors().onSecondary else toolbarColors().onPrimary,
        Color.Transparent,
    )

    @Composable
    fun iconColor(): Color = toolbarColors().onSurfaceVariant
}
