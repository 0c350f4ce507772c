package app.browser.ui

import android.graphics.BitmapFactory
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.browser.state.SearchState
import app.ui.compose.FigmaColors
import app.ui.compose.LocalBrowserColors
import images.ImageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import searchresults.WebResult
import java.net.URL

/** The loading header's content: its [title], the [entries] being read and the [messages] about them. */
class CircularProgressBar(val title: String, val entries: List<*>?, val messages: List<String>)

/** The picture at [url], once it has been fetched and decoded; null before that or when it fails. */
@Composable
private fun rememberRemoteImage(url: String): ImageBitmap? {
    val image by produceState<ImageBitmap?>(null, url) {
        value = withContext(Dispatchers.IO) {
            runCatching { URL(url).openStream().use(BitmapFactory::decodeStream)?.asImageBitmap() }.getOrNull()
        }
    }
    return image
}

/** An image result's thumbnail, or a placeholder block while there is none. */
@Composable
private fun Thumbnail(url: String, modifier: Modifier) {
    val colors = LocalBrowserColors.current
    val image = rememberRemoteImage(url)
    if (image == null) {
        Box(modifier.background(colors.browseForMePlaceholder))
    } else {
        Image(image, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
    }
}

/** The query as the page's heading; tapping it edits the search. */
@Composable
fun showSearchHeader(query: String, onSearch: () -> Unit, modifier: Modifier) {
    showTitleText(query, true, modifier.clickable(onClick = onSearch))
}

/** The image results in a row that scrolls sideways; a tap opens the image at that index. */
@Composable
fun ImageGrid(images: List<ImageResult>, onImageClicked: (Int) -> Unit, modifier: Modifier) {
    Row(
        modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        images.forEachIndexed { index, image ->
            Thumbnail(
                image.base,
                Modifier.size(132.dp, 198.dp).clip(RoundedCornerShape(24.dp)).clickable { onImageClicked(index) },
            )
        }
    }
}

/** Placeholder blocks where the image results will be. */
@Composable
fun ShimmerList(modifier: Modifier = Modifier) {
    val colors = LocalBrowserColors.current
    Row(modifier.padding(horizontal = 18.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        repeat(3) {
            Box(Modifier.size(132.dp, 198.dp).clip(RoundedCornerShape(24.dp)).background(colors.browseForMePlaceholder))
        }
    }
}

/** Placeholder lines where the web results will be. */
@Composable
fun ShimmerBox(modifier: Modifier) {
    val colors = LocalBrowserColors.current
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(3) {
            Box(Modifier.fillMaxWidth().height(16.dp).clip(RoundedCornerShape(8.dp)).background(colors.browseForMePlaceholder))
        }
    }
}

/**
 * One block of the answer: [text] as its heading (larger for the intro), its bullet [items], then
 * each follow-up query as a link that browses for it.
 */
@Composable
fun ShowSuggestion(
    text: String,
    items: List<String>,
    followUps: List<String>,
    isIntro: Boolean,
    onBrowseForMe: (String) -> Unit,
    modifier: Modifier,
) {
    val colors = LocalBrowserColors.current
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (text.isNotEmpty()) {
            StyledText(text, if (isIntro) TextStyleType.STYLE_1 else TextStyleType.STYLE_2, colors.textPrimary)
        }
        items.forEach { StyledText(it, TextStyleType.STYLE_3, colors.textPrimary) }
        followUps.forEach { followUp ->
            Text(
                buildAnnotatedString {
                    withLink(createLinkAnnotation(followUp, onBrowseForMe, FontWeight.Medium, colors.textSecondary)) { append(followUp) }
                },
                Modifier.padding(vertical = 8.dp),
            )
        }
    }
}

/** The button that opens the first web result read for the answer; nothing when there is none. */
@Composable
fun showActionButton(webResults: List<WebResult>, onOpenUrl: (String) -> Unit, modifier: Modifier) {
    val first = webResults.firstOrNull() ?: return
    Box(modifier.padding(horizontal = 18.dp)) {
        FilledTonalButton(onClick = { onOpenUrl(first.url) }) {
            Text(first.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** The web results read for the answer: title and address; a tap opens the page. */
@Composable
fun ResultsList(results: List<WebResult>, onOpenUrl: (String) -> Unit, modifier: Modifier) {
    val colors = LocalBrowserColors.current
    Column(modifier.padding(horizontal = 18.dp)) {
        results.forEach { result ->
            Column(Modifier.fillMaxWidth().clickable { onOpenUrl(result.url) }.padding(vertical = 8.dp)) {
                Text(result.title, color = colors.textPrimary, fontWeight = FontWeight.Medium, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Text(result.url, color = colors.textTertiary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}

/** One page of the full-screen image pager: the image, and a button to the page it comes from. */
@Composable
fun ImageResultPage(images: List<ImageResult>, page: Int, colors: FigmaColors, onOpenUrl: (String) -> Unit) {
    val image = images[page]
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Thumbnail(image.url, Modifier.fillMaxWidth().height(360.dp).clip(RoundedCornerShape(24.dp)))
        Spacer(Modifier.height(16.dp))
        TextButton(onClick = { onOpenUrl(image.link) }) { Text(image.link, color = colors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis) }
    }
}

/** The pages being read, [total] of them, with their [messages] (at most five) one under the other. */
@Composable
fun LoadingMessagesContent(total: Int, palette: FigmaColors, messages: List<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        StyledText("Reading $total pages", TextStyleType.STYLE_4, palette.textSecondary)
        messages.forEach { StyledText(it, TextStyleType.STYLE_4, palette.textTertiary) }
    }
}

/**
 * The loading page of a search: the header band grows with [pulse], and the status fades in with
 * [fade]; [compact] draws the small form.
 */
@Composable
fun BoxWithConstraintsScope.LoadingContent(
    compact: Boolean,
    colors: FigmaColors,
    pulse: Animatable<Float, AnimationVector1D>,
    fade: Animatable<Float, AnimationVector1D>,
    topPadding: Dp,
    state: SearchState,
) {
    // the band stays centred on the header (offset 0)
    val offset = remember { Animatable(0f) }
    val header = CircularProgressBar(state.query, state.webResults, state.webResults.map { it.title })
    with(BoxWithConstraintsContent(compact, colors, pulse, offset, topPadding.value, header)) { invoke() }
    state.statusText?.let {
        Box(Modifier.fillMaxSize().padding(bottom = 48.dp).alpha(fade.value), contentAlignment = Alignment.BottomCenter) {
            StyledText(it, TextStyleType.STYLE_3, colors.textSecondary)
        }
    }
}
