/*
 * Draws a dial of 20 tick dots around the canvas center, fully opaque up to fraction and dimmed
 * after it. It then draws a rounded marker rotated to the fraction's angle, filled with the color
 * from startOffset and outlined with endOffset. Each draw also writes the center into
 * centerOffsets[0].
 */
package app.picker

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import kotlin.math.PI

class DialTicksDrawer(
    val centerOffsets: Array<Offset>,
    val fraction: Float,
    val sweepCenter: Size,
    val tickRadius: Float,
    val strokeWidth: Float,
    val startOffset: Long,
    val endOffset: Color,
    val trackStrokeWidth: Float
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // The center is rewritten on every draw, so readers of the array get the center from the
        // most recent draw.
        centerOffsets[0] = drawScope.center
        val divisionTickCount = 20
        val angleStep = 2 * PI / divisionTickCount
        // Starting at -180° turns the downward tickRadius offset to the top, so tick 0 sits at the
        // top and each later tick is 18° further on.
        val radians = -PI
        for (tick in 0 until divisionTickCount) {
            // With fraction 0.5, ticks 0 through 10 pass because 10/20 ≤ 0.5, so 11 dots are
            // bright.
            val alpha = if (tick.toFloat() / divisionTickCount <= fraction) 1f else 0.3f
            val angle = Math.toDegrees(tick * angleStep + radians).toFloat()
            // Each tick's rotation and translation stay inside its own transform.
            drawScope.withTransform({
                rotate(angle, drawScope.center)
                translate(0f, tickRadius)
            }) {
                drawCircle(Color.White.copy(alpha = alpha), strokeWidth)
            }
        }
        // The width of sweepCenter serves as both corner radii.
        val cornerRadius = sweepCenter.width
        // With fraction 0.25, the angle is 2π·0.25 − π = −π/2, or −90°, which lines the marker up
        // with tick 5.
        val tmpRadians =
            (Math.toDegrees((2 * PI * fraction) - PI)).toFloat()
        drawScope.withTransform({
            rotate(tmpRadians, drawScope.center)
            translate(0.0f, tickRadius)
        }) {
            // Subtracting half the size centers the rectangle on the translated point.
            val topLeft = center - sweepCenter.center
            drawRoundRect(Color(startOffset.toULong()), topLeft, sweepCenter, CornerRadius(cornerRadius, cornerRadius))
            drawRoundRect(endOffset, topLeft, sweepCenter, CornerRadius(cornerRadius, cornerRadius), Stroke(trackStrokeWidth))
        }
    }
}
