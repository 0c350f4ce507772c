package app.ui.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

/**
 * Offset is the bounding square's top-left: diameter 40dp at (10, 20) gives radius 20dp, center
 * (30, 40).
 */
data class Circle(val color: Color, val offset: DpOffset, val diameter: Dp) {
    val radius: Dp = this.diameter / 2f
    val center: DpOffset = this.offset + DpOffset(this.radius, this.radius)
}
