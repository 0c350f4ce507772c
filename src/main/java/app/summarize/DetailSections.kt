/*
 * Renders a page summary from a cache as one of three screens: an error view, a fading-in progress
 * spinner, or a scrolling headline section. showSummary collects the cache's state for a URL and
 * passes each PageState to showSummaryState, which picks the screen. The headline section shows
 * the first detail's info as an intro paragraph and each later detail as a labelled row through
 * showDetail. While loading is not done, a shimmer list is added at the bottom. All body text goes
 * through showText, which makes it selectable and styles it with the browser colours.
 */
package app.summarize

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.LocalBrowserColors
import app.browser.webview.SummarizeServiceError
import app.browser.webview.WebErrorView
import androidx.compose.runtime.collectAsState
import response.SummaryResponse.Detail as DetailSection
import app.browser.ui.showTitleText
import app.browser.ui.ShimmerList
import pagestate.PageState
import app.summarize2.CacheHolder

object DetailSections {
    /**
     * Emits a spacer and two rows directly into the caller's layout, with no wrapping container.
     * The first row holds the icon and a bold label. The second row holds the info under a copy of
     * the icon, so the info starts where the label does.
     */
    @Composable
    fun showDetail(detail: DetailSection, modifier: Modifier = Modifier) {
        Spacer(modifier = Modifier.height(24.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 8.dp, end = 16.dp)
            ) {
                // When icon is null the box keeps only its padding, so the label and info still
                // line up with each other.
                detail.icon?.let { title ->
                    Text(
                        text = title,
                    )
                }
            }
            detail.label?.let { subtitle ->
                showText(subtitle, singleLine = true)
            }
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Hidden text (used for layout measurement or alignment)
        Row(modifier = Modifier.fillMaxWidth()) {
            // This copy has the same text and padding as the visible icon above, so it takes the
            // same width and indents the info to the label's start.
            Box(
                modifier = Modifier
                    .padding(start = 8.dp, end = 16.dp)
                    .alpha(0f) // invisible but participates in layout
            ) {
                detail.icon?.let { title ->
                    Text(
                        text = title,
                    )
                }
            }
            // Normal weight and free to wrap, unlike the label.
            detail.info?.let { body ->
                showText(text = body, singleLine = false)
            }
        }
    }

    @Composable
    fun showHeadlineSection(
        headline: String,
        items: List<DetailSection>,
        expanded: Boolean,
        topPadding: Float,
        modifier: Modifier = Modifier
    ) {
        val colors = LocalBrowserColors.current

        // Both paddings come after background and verticalScroll, so the gradient covers the inset
        // and the inset scrolls with the content. topPadding is taken directly as dp, e.g. 8f gives
        // a top inset of 32 + 8 = 40 dp.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            colors.browseForMeContainerTop,
                            colors.browseForMeContainerBottom
                        )
                    )
                )
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp, vertical = 32.dp)      // padding AFTER background
                .padding(top = topPadding.dp)      // padding AFTER background
        ) {
            showTitleText(headline, true)

            // Only the first item's info is used; its icon and label are never shown. An empty
            // list or a null info skips both the spacer and the text.
            items.firstOrNull()?.info?.let {
                Spacer(modifier = Modifier.height(8.dp))
                showText(it, singleLine = false)
            }

            Spacer(modifier = Modifier.height(8.dp))

            // drop(1) yields nothing for lists of zero or one item, so no rows appear.
            items.drop(1).forEach { item ->
                showDetail(item)
            }

            // showSummaryState passes state.done here, so the shimmer marks content that is still
            // arriving.
            if (!expanded) {
                Spacer(modifier = Modifier.height(8.dp))
                ShimmerList(
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
        }
    }

    @Composable
    fun showError(modifier: Modifier) {
        // The same service error is shown whatever caused the failure.
        WebErrorView(SummarizeServiceError, modifier)
    }

    @Composable
    fun showPlaceholder(topPadding: Float, modifier: Modifier) {
        val colors = LocalBrowserColors.current
        // remember keeps the alpha across recompositions, so the fade does not restart from 0 on
        // each frame.
        val fadeIn = remember { Animatable(0f) }

        // Keyed on Unit, so it runs once each time the placeholder enters composition. The
        // spinner's alpha reads fadeIn.value, which ProgressAnimation receives.
        LaunchedEffect(Unit) {
            ProgressAnimation(fadeIn)
        }

        BoxWithConstraints(modifier) {
            CircularProgressIndicator(
                Modifier
                    .padding(top = topPadding.dp)
                    .alpha(fadeIn.value),
                color = colors.textPrimary
            )
        }
    }

    @Composable
    fun showSummary(
        url: String,
        topPadding: Float,
        modifier: Modifier = Modifier
    ) {
        // collectAsState with no initial value needs pageFlow to return a StateFlow, so the first
        // frame already has the current PageState.
        val cache = CacheHolder.cache.current
        // Collect the flow as Compose state
        val state by cache.pageFlow(url)
            .collectAsState()

        showSummaryState(state, topPadding, modifier)
    }

    @Composable
    fun showSummaryState(
        state: PageState,
        topPadding: Float,
        modifier: Modifier
    ) {
        val content = state.response
        // Order matters: an error wins even when content is present, and content without a title
        // still shows the placeholder. The else branch relies on content.headline being non-null
        // here.
        when {
            state.failed -> {
                showError(modifier = modifier)
            }

            // Covers both a null response and a response without a headline.
            content?.headline == null -> {
                showPlaceholder(topPadding, modifier = modifier)
            }

            else -> {
                // A null details list becomes empty, so only the headline is shown, with no intro
                // or rows.
                showHeadlineSection(
                    content.headline,
                    content.details.orEmpty(),
                    state.done,
                    topPadding,
                    modifier = modifier
                )
            }
        }
    }

    /**
     * singleLine only switches the weight to SemiBold; no line limit is set, so long labels still
     * wrap.
     */
    @Composable
    fun showText(
        text: String,
        singleLine: Boolean = false
    ) {
        SelectionContainer {
            val colors = LocalBrowserColors.current
            Text(
                text = text,
                style = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = if (singleLine) FontWeight.SemiBold else FontWeight.Normal,
                    letterSpacing = 0.25.sp,
                    lineHeight = 22.sp
                )
            )
        }
    }
}
