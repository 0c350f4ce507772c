/*
 * Renders one lazy-list item as a 132 by 198 dp rounded image card loaded through Coil, with a
 * leading spacer and, after the last page, a trailing one. It requests both the light and the dark
 * URL of the item's ImageResult. It shows the dark image once it has loaded, otherwise the light
 * one, otherwise a placeholder box in the browseForMePlaceholder colour. Tapping a loaded image
 * reports the item's index to onPageClick.
 */
package app.browser.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import app.ui.compose.FigmaColors
import androidx.compose.foundation.lazy.LazyItemScope
import app.images.ImageResult
import coil.request.ImageRequest
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import androidx.compose.foundation.shape.RoundedCornerShape

class PagerItemContent(
    val items: List<ImageResult>,
    val density: Density,
    val scope: FigmaColors,
    val onPageClick: (Int) -> Unit,
    val pages: List<*>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        index: Int,
        p2: Composer,
        p8: Int,
    ) {
        val imageResult = items[index]
        val context = LocalContext.current
        // The pixel target matches the drawn card, so at density 2.0 the request asks for 264 by
        // 396.
        val widthPx = with(density) { 132.dp.toPx() }.toInt()
        val heightPx = with(density) { 198.dp.toPx() }.toInt()
        val requestBuilder = ImageRequest.Builder(context)
        requestBuilder.size(SizeResolver(Size(Dimension.Pixels(widthPx), Dimension.Pixels(heightPx))))
        // One builder serves both requests, so the size and allowHardware(false) apply to the
        // light and the dark image alike; only data changes between the two builds.
        requestBuilder.allowHardware(false)
        requestBuilder.data(imageResult.lightUrl)
        val lightPainter = rememberAsyncImagePainter(requestBuilder.build())
        requestBuilder.data(imageResult.darkUrl)
        var darkPainter: AsyncImagePainter? = rememberAsyncImagePainter(requestBuilder.build())
        // Fall back to the first image when the second has not loaded; show a placeholder when neither has.
        if (darkPainter.state !is AsyncImagePainter.State.Success) {
            darkPainter = if (lightPainter.state !is AsyncImagePainter.State.Success) {
                null
            } else {
                lightPainter
            }
        }
        // The gap before the first item is 18 dp and the gap before every other item is 12 dp.
        Spacer(Modifier.size(if (index == 0) 18.dp else 12.dp))
        if (darkPainter == null) {
            Box(
                modifier = Modifier
                    .size(132.dp, 198.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(scope.browseForMePlaceholder, RectangleShape),
            )
        } else {
            val imageModifier = Modifier
                .size(132.dp, 198.dp)
                .clip(RoundedCornerShape(24.dp))
            val onClick = onPageClick
            // The click lambda is remembered per index and callback, so recomposition reuses it
            // instead of building a new one.
            Image(
                darkPainter,
                null,
                imageModifier.clickable(
                    onClick = remember(index, onClick) { { onClick(index) } },
                ),
                contentScale = ContentScale.Crop,
            )
        }
        // The check uses pages rather than items, so the trailing 18 dp gap appears only when
        // index equals pages' last index.
        if (index == pages.lastIndex) {
            Spacer(Modifier.size(18.dp))
        }
    }
}
