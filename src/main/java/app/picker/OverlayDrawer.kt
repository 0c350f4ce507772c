/*
 * Paints a swatch in three layers onto a DrawScope. First comes a white base when filled is set
 * and a black base otherwise. Next is a full-area rectangle in borderColor, with its alpha taken
 * from borderWidth. Last, when a brush exists, the brush is multiplied over the whole area, with
 * its alpha taken from cornerRadius.
 */
package app.picker

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale

class OverlayDrawer(
    val filled: Boolean,
    val borderColor: Color,
    val borderWidth: Float,
    val brush: ShaderBrush?,
    val cornerRadius: Float,
) : (DrawScope) -> Unit {
    override fun invoke(draw: DrawScope) {
        val radius = cornerRadius
        draw.drawRect(color = if (filled) Color.White else Color.Black)
        draw.drawRect(color = borderColor, alpha = borderWidth)
        // Copying the brush into a local lets the null check smart-cast it for use inside the
        // scale lambda.
        val localBrush = brush
        if (localBrush != null) {
            draw.scale(scaleX = 1f, scaleY = 1f, pivot = Offset.Zero) {
                drawRect(
                    brush = localBrush,
                    size = Size(size.width / 1f, size.height / 1f),
                    alpha = radius,
                    blendMode = BlendMode.Multiply,
                )
            }
        }
    }
}
