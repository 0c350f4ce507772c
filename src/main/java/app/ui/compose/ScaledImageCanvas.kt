package app.ui.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.dp

internal fun ScaledImageCanvas(
    image: ImageBitmap,
    verticalOffsetDp: Float
): DrawScope.() -> Unit = {
    // Scale the image to the canvas width, then shift it down by the given offset
    val canvasWidth = size.width
    val ratio = canvasWidth / image.width
    scale(ratio, ratio, pivot = Offset.Zero) {
        // The translate sits inside the scale, so the offset is scaled too. For a 500px image on a
        // 1000px canvas, 10dp shifts by 20dp.
        val verticalOffset = verticalOffsetDp.dp.toPx()
        translate(0f, verticalOffset) {
            drawImage(
                image = image,
            )
        }
    }
}
