/*
 * Adapts a single-Offset callback: each call forwards that position, unchanged, to pointToColor
 * with the stored canvasCenter, onColor and sizes.
 */
package app.picker

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

internal class ColorTapCallback(
    private val canvasCenter: Array<Offset>,
    private val onColor: (Color) -> Unit,
    private val knobRadius: Float,
    private val padSize: Float,
) : (Offset) -> Unit {
    override fun invoke(it: Offset) {
        pointToColor(canvasCenter, onColor, knobRadius, padSize, it)
    }
}
