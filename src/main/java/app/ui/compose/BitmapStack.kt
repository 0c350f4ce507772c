/*
 * BitmapStack turns each image key into a bitmap and passes the list to DrawBitmapStack. A null
 * key gives no bitmap, the empty key gives a shared black bitmap, and any other key gives the
 * latest image observed from the repository. DrawBitmapStack sets up two 24 dp items and a clip
 * path, then lets a MaskedBitmapDrawer paint a 44 dp canvas.
 */
package app.ui.compose

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.browser.ImageKey
import androidx.compose.runtime.collectAsState
import browser.LocalImageRepository
import java.util.ArrayList

@Composable
@JvmName("bitmapStack")
fun BitmapStack(
    imageKeys: List<ImageKey?>,
    modifier: Modifier?,
    fillColor: Color,
    borderColor: Color,
) {
    val thumbnailCaches = LocalImageRepository.current
    // Each key adds exactly one entry, null included, so positions match imageKeys and indexes 0
    // and 1 pick the two drawn bitmaps.
    val thumbnailImages = ArrayList<Bitmap?>(imageKeys.size)
    for (key in imageKeys) {
        val bitmap = if (key == null) {
            null
        } else if (key == EmptyImages.emptyKey) {
            EmptyImages.blackBitmap
        } else {
            // Collecting as state makes this composable recompose when the repository emits. With
            // no repository in scope, or no bitmap yet, the slot stays null.
            thumbnailCaches?.observe(key)?.collectAsState()?.value?.bitmap
        }
        thumbnailImages.add(bitmap)
    }
    DrawBitmapStack(
        thumbnailImages,
        modifier ?: Modifier,
        fillColor,
        borderColor,
    )
}

@Composable
@JvmName("drawBitmapStack")
fun DrawBitmapStack(
    bitmaps: ArrayList<Bitmap?>,
    modifier: Modifier,
    fillColor: Color,
    borderColor: Color,
) {
    val itemSize = DpSize(24.dp, 24.dp)
    val itemCornerRadius = 4.dp
    // Both items share the 24 dp size and 4 dp corner. They differ only in position and in the
    // sign of the 14 value.
    val bottomShadow = TabStackItem(
        0.94f.dp,
        19.26f.dp,
        itemSize,
        itemCornerRadius,
        14f,
        Offset.Zero,
    )
    val topShadow = TabStackItem(
        19.78f.dp,
        1.45f.dp,
        itemSize,
        itemCornerRadius,
        -14f,
        Offset.Zero,
    )
    val maskMargin = 2.dp
    val cornerRadius = 6.dp
    val density = LocalDensity.current
    // Remembered without keys, so the path is built once, from the density at first composition,
    // and reused afterwards.
    val maskPath = remember {
        with(density) {
            // Item bounds grown by the margin on every side
            val maskRect = DpRect(
                DpOffset.Zero - DpOffset(maskMargin, maskMargin),
                DpSize(maskMargin, maskMargin) * 2f + itemSize,
            )
            // With the 2 dp margin the rectangle spans from -2 dp to 26 dp on both axes, 28 dp
            // across, with 6 dp corners, all converted to pixels.
            val rectPath = Path()
            rectPath.addRoundRect(
                maskRect.left.toPx(),
                maskRect.top.toPx(),
                maskRect.right.toPx(),
                maskRect.bottom.toPx(),
                cornerRadius.toPx(),
                cornerRadius.toPx(),
                Path.Direction.CW,
            )
            val path1Matrix = Matrix()
            path1Matrix.setTranslate(-0.94f.dp.toPx(), -19.26f.dp.toPx())
            path1Matrix.setRotate(14f, 0f, 0f)
            rectPath.transform(path1Matrix)
            val path2Matrix = Matrix()
            path2Matrix.setRotate(-14f, 0f, 0f)
            path2Matrix.setTranslate(19.78f.dp.toPx(), 1.45f.dp.toPx())
            rectPath.transform(path2Matrix)
            rectPath.asComposePath()
        }
    }
    // ArrayList compares by content, so a new list holding the same bitmap objects keeps the same
    // drawer. A changed bitmap or colour builds a new one.
    val drawer = remember(maskPath, bottomShadow, bitmaps, fillColor, borderColor, topShadow) {
        MaskedBitmapDrawer(
            maskPath,
            topShadow,
            bottomShadow,
            bitmaps,
            fillColor.value.toLong(),
            borderColor.value.toLong()
        )
    }
    // The canvas is always 44 dp square. The two colours reach the drawer packed as longs, as
    // each item's border and background.
    Canvas(modifier.size(44.dp), drawer)
}
