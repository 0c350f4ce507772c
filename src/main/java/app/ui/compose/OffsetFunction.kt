/*
 * Offset lambda that returns the stored value, truncated to Int, as the vertical component with
 * zero horizontal shift.
 */
package app.ui.compose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class OffsetFunction(private val offsetX: Float) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(0, offsetX.toInt())
    }
}
