/*
 * Bundles gradient colors, a container color, an alpha and a blur flag.
 */
package app.ui.compose

import androidx.compose.ui.graphics.Color

data class LibraryGradientConfig(
    val colors: List<Color>,
    val containerColor: Color,
    val alpha: Float,
    val blur: Boolean,
)
