package app.ui.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale

/** Draws [image] tiled over the whole area, [scale] times its size, at [alpha]; nothing when null. */
fun DrawableAsShape(image: ImageBitmap?, scale: Float, alpha: Float): DrawScope.() -> Unit = {
    if (image != null) {
        val brush = ShaderBrush(ImageShader(image, TileMode.Repeated, TileMode.Repeated))
        scale(scale, pivot = Offset.Zero) { drawRect(brush, size = size / scale, alpha = alpha) }
    }
}
