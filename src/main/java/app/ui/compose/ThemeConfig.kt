/*
 * Immutable bundle of a Material color scheme, FigmaColors, a classic flag and an optional
 * ArcTheme.
 */
package app.ui.compose

import androidx.compose.material3.ColorScheme
import app.picker.ArcTheme

data class ThemeConfig(
    val colorScheme: ColorScheme,
    val figma: FigmaColors,
    val classic: Boolean,
    val arcTheme: ArcTheme?
)
