package app.ui.compose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class PixelOffsetModifier(
    private val offsetX: Int,
    private val fraction: Float
): (Density) -> IntOffset {
    /**
     * Density is not used, and the vertical offset is always 0.
     */
    override fun invoke(density: Density): IntOffset {
        return IntOffset(e1.b_2.c(fraction, offsetX, 0), 0)
    }
}
