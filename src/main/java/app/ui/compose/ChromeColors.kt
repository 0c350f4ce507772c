package app.ui.compose

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ChromeColors {
    val hairlineWidth: Dp = 0.5.dp

    /** The alpha of dimmed (disabled) chrome items, as the chrome panel dims its rows. */
    @JvmField
    val alpha: Float = 0.5f

    @Composable
    fun isDarkTheme(): Boolean = LocalDarkTheme.current

    @Composable
    fun toolbarColors(): ColorScheme = MaterialTheme.colorScheme

    @Composable
    fun tabColors(): ButtonColors = ButtonDefaults.buttonColors(
        Color.Unspecified,
        contentColorFor(selectedColor()),
        Color.Unspecified,
    )

    @Composable
    fun addressBarColors(): ButtonColors = ButtonDefaults.buttonColors(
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
    fun toolbarTabColors(): ButtonColors = ButtonDefaults.buttonColors(
        if (isDarkTheme()) toolbarColors().secondary else toolbarColors().primary,
        if (isDarkTheme()) toolbarColors().onSecondary else toolbarColors().onPrimary,
        Color.Transparent,
    )

    @Composable
    fun iconColor(): Color = toolbarColors().onSurfaceVariant
}

/** The toolbar's colour scheme, the same as [ChromeColors.toolbarColors]. */
@Composable
fun toolbarColors(): ColorScheme = ChromeColors.toolbarColors()

/** Toolbar icon tint, the same role as [ChromeColors.iconColor]. */
val ColorScheme.iconTint: Color get() = onSurfaceVariant

/** Toolbar content colour, the one [ChromeColors.addressBarColors] gives its content. */
val ColorScheme.contentColor: Color get() = onSurface

/** Toolbar content at half strength, for marks that sit beside the content. */
val ColorScheme.halfAlpha: Color get() = onSurface.copy(alpha = 0.5f)

/** Content of an unselected toolbar tab. */
val ColorScheme.unselectedContent: Color get() = onSurfaceVariant
