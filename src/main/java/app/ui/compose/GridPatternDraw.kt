/*
 * Tiles an image across the whole draw area at a fixed alpha with soft-light blending. An instance
 * can be passed anywhere a (DrawScope) -> Unit draw block is expected. Each tile is the image
 * scaled by tileSize in both directions from the origin.
 */
package app.ui.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale

class GridPatternDraw(
    val pattern: ImageBitmap,
    val tileSize: Float,
    val alpha: Float,
    ) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.run {
            val patternAlpha = alpha
            val image = pattern
            val patternWidth = image.width
            val patternHeight = image.height
            val tileSizeX = tileSize
            val tileSizeY = tileSize
            // Counts tiles in scaled pattern units: a width of 1000 with tileSize 2 and a 64 px
            // image gives 7.8, which becomes 7 + 1 = 8 tiles covering 1024 px.
            val tilesX = (size.width / tileSizeX / patternWidth).toInt() + 1 // 覆盖边缘
            val tilesY = (size.height / tileSizeY / patternHeight).toInt() + 1 // 覆盖边缘

            for (i in 0..tilesY - 1) {
                for (j in 0..tilesX - 1) {
                    // Scaling about Offset.Zero also scales topLeft, so tile j starts at j *
                    // patternWidth * tileSize px.
                    scale(tileSizeX, tileSizeY, Offset.Zero) {
                        drawImage(
                            image = image,
                            topLeft = Offset(
                                (j * patternWidth).toFloat(),
                                (i * patternHeight).toFloat(),
                            ),
                            alpha = patternAlpha,
                            blendMode = BlendMode.Softlight,
                        )
                    }
                }
            }
        }
    }
}
