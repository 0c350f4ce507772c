/*
 * Draws one frame of a wobbling blob. Each call nudges every point around its origin, advances the
 * noise and hue offsets, then fills a smooth closed path through the points. Motion carries across
 * calls only through the mutated NoisePoint objects and hueNoiseOffset.
 */
package app.ui.compose

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import kotlin.math.cos
import kotlin.math.sin

  internal class NoiseBlobDrawer(
    private val points: List<NoisePoint>,
    private val offset: Float,
    private val size: Size,
    private val hueNoiseOffset: MutableFloatState,
    private val animatedColor: State<Color>) : (DrawScope) -> Unit {


  override fun invoke(p1: DrawScope) {
    // Update positions based on noise
    points.forEach { point ->
      val xOffset = sin(point.noiseOffsetX.toDouble()).toFloat() * cos(point.noiseOffsetX.toDouble()).toFloat()
      val yOffset = sin(point.noiseOffsetY.toDouble()).toFloat() * cos(point.noiseOffsetY.toDouble()).toFloat()


      // Calculate new position with noise influence
      val maxOffsetX = size.width * 0.05f // Maximum movement range
      val maxOffsetY = size.height * 0.05f
      // sin times cos stays within ±0.5, so the blend factor below stays within 0.25 to 0.75 and x
      // stays within originX ± maxOffsetX/2. For example, width 400 gives maxOffsetX 20 and x
      // within originX ± 10.
      val startX = point.originX - maxOffsetX
      val startY = point.originY - maxOffsetY

      // Smoothly interpolate to new position
      point.x = (maxOffsetX + point.originX - startX) * ((xOffset + 1f) / 2f) + startX
      point.y = (maxOffsetY + point.originY - startY) * ((yOffset + 1f) / 2f) + startY

      point.noiseOffsetX += offset
      point.noiseOffsetY += offset

    }

    // Hue moves at a sixth of the point rate; offset 0.06 adds 0.01 per call.
    hueNoiseOffset.floatValue = offset / 6f + hueNoiseOffset.floatValue

    // Closed smooth curve through all points
    val path: Path?
    if (points.isEmpty()) {
      // With no points nothing is drawn, though the hue still advances.
      path = null
    } else {
      path = Path()
      path.moveTo(points[0].x, points[0].y)
      for (i in 0 until points.size) {
        val previous = pointAt(i - 1, points)
        val current = pointAt(i, points)
        val next = pointAt(i + 1, points)
        val afterNext = pointAt(i + 2, points)
        // Each control point moves its endpoint by 0.2 of the chord between that endpoint's
        // neighbours, so the tangents match at every joint. For example, previous (0,0), current
        // (5,5) and next (10,0) give a first control point of (7,5).
        path.cubicTo(
          (next.x - previous.x) * 0.2f + current.x,
          (next.y - previous.y) * 0.2f + current.y,
          next.x - (afterNext.x - current.x) * 0.2f,
          next.y - (afterNext.y - current.y) * 0.2f,
          next.x,
          next.y
        )
      }
      path.close()
    }
    if (path != null) {
      p1.drawPath(path, animatedColor.value, style = Fill)
    }
  }


}
