package app.ui.compose

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

/**
 * The cover of a library card: the tab's preview [bitmap] cropped from the top, or the plain card
 * colour while there is none, raised by [size] dp of shadow.
 */
@Composable
fun drawCover(bitmap: Bitmap?, modifier: Modifier, size: Float) {
    val colors = LocalBrowserColors.current
    val card = modifier.shadow(size.dp, colors.shape).clip(colors.shape).background(colors.cardBackground)
    if (bitmap != null) {
        Image(
            bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = card,
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop,
        )
    } else {
        Box(card)
    }
}
