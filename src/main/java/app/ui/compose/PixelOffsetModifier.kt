/*
 * Slides x from offsetX at fraction 0 to 0 at fraction 1; the density is unused.
 */
package app.ui.compose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.util.lerp

class PixelOffsetModifier(
    private val offsetX: Int,
    private val fraction: Float
): (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // For example, offsetX 100 and fraction 0.25 give 100 + (0 - 100) * 0.25 = 75 pixels, with
        // y kept at 0.
        return IntOffset(lerp(offsetX, 0, fraction), 0)
    }
}
