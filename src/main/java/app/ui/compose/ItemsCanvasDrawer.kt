/*
 * Draws a list of circles on a canvas that is scaled uniformly from its top-left corner, placing
 * each circle relative to the canvas center and shifting it up and left by its own radius.
 */
package app.ui.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.unit.Dp

class ItemsCanvasDrawer(
    private val maxRowHeight: Dp,
    private val circles: List<Circle>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // Scale the drawing so that maxRowHeight spans the whole canvas width.
            val factor = size.width / maxRowHeight.toPx()
            // Example: a 1080 px wide canvas with maxRowHeight 48dp at density 3 (144 px) gives
            // factor 7.5, so every later pixel value is drawn 7.5 times larger.
            scale(scaleX = factor, scaleY = factor, pivot = Offset.Zero) {
                for (page in circles) {
                    val color = page.color
                    val offset = page.offset
                    val radius = page.radius

                    // Example: offset (20dp, 10dp) and radius 4dp at density 1 give dx 16 and dy
                    // 6.
                    val dx = offset.x.toPx() - radius.toPx()
                    val dy = offset.y.toPx() - radius.toPx()
                    drawCircle(
                        color = color,
                        radius = radius.toPx(),
                        center = center + Offset(dx, dy)
                    )
                }
            }
        }
    }
}
