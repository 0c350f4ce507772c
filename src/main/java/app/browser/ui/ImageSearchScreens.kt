/*
 * Renders the search screen for a query from the state that the browse-for-me service publishes,
 * choosing among an error view, the result page and a loading overlay. SearchScreen collects the
 * service's flow for the query and hands the resulting SearchState to ResultsContent or
 * ProgressOverlay, which only read it and report back through the lambdas passed in. A tap in the
 * image grid stores that image's index in SearchScreen, which then draws ImageResultsDialog over
 * the screen until it is dismissed. ProgressOverlay runs two animations, pulse and then fade, that
 * LoadingContent reads.
 */
package app.browser.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import images.ImageResult
import app.browser.state.SearchState
import app.browser.state.observe
import app.browser.webview.BrowseForMeServiceError
import app.browser.webview.WebErrorView
import app.ui.compose.LocalBrowserColors
import company.thebrowser.arc.browseforme.service.LocalBrowseForMeService

/**
 * Search screen with results
 */
@Composable
fun SearchScreen(
    query: String,
    isNewSearch: Boolean,
    onSearch: () -> Unit,
    onOpenUrl: (String) -> Unit,
    onBrowseForMe: (String) -> Unit,
    topPadding: Dp,
    modifier: Modifier
) {
    val colors = LocalBrowserColors.current
    val service = LocalBrowseForMeService.current
    // Index into state.results of the tapped image, or null when no dialog is open; the grid
    // callback sets it and dismissing the dialog clears it.
    var selectedImageIndex by remember { mutableStateOf<Int?>(null) }

    // Observe the result state for this query
    val stateFlow = remember(query, isNewSearch) { service.observe(query, isNewSearch) }
    // The flow is remembered per query and isNewSearch pair, so a new pair swaps in a new flow,
    // and every value it emits recomposes this screen.
    val state = stateFlow.collectAsStateWithLifecycle().value

    Box(modifier) {
        // An error wins over a page: when hasError is set, the page is not drawn even if it
        // exists.
        if (state.hasError) {
            WebErrorView(
                webError = BrowseForMeServiceError,
                modifier = Modifier.fillMaxSize()
            )
        } else if (state.page != null) {
            // Show search results below the top padding
            Column(Modifier.fillMaxSize()) {
                // Fills the strip under the top padding with backgroundTop, the colour at which
                // the ResultsContent gradient starts, so the two join without a seam.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(topPadding)
                        .background(colors.backgroundTop)
                )
                // weight(1f) gives the results all of the column height left below the padding
                // strip.
                ResultsContent(
                    state = state,
                    onSearch = onSearch,
                    onOpenUrl = onOpenUrl,
                    onImageClicked = { selectedImageIndex = it },
                    onBrowseForMe = onBrowseForMe,
                    modifier = Modifier.fillMaxWidth().weight(1f)
                )
            }
        } else {
            // Results are not ready yet
            ProgressOverlay(
                state = state,
                topPadding = topPadding,
                compact = false,
                modifier = Modifier.fillMaxSize()
            )
        }

        // Show image details if selected
        selectedImageIndex?.let { index ->
            val results = state.results
            // The dialog needs a non-empty list to page through.
            if (!results.isNullOrEmpty()) {
                ImageResultsDialog(
                    selectedIndex = index,
                    imageResults = results,
                    onOpenUrl = onOpenUrl,
                    onDismiss = { selectedImageIndex = null },
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // If the results are gone while an index is still held, the index is cleared so
                // the dialog closes; this write to state during composition causes one more
                // recomposition.
                selectedImageIndex = null
            }
        }
    }
}

@Composable
fun ResultsContent(
    state: SearchState,
    onSearch: () -> Unit,
    onOpenUrl: (String) -> Unit,
    onImageClicked: (Int) -> Unit,
    onBrowseForMe: (String) -> Unit,
    modifier: Modifier
) {
    val colors = LocalBrowserColors.current
    // Without a page nothing is drawn; SearchScreen only calls this when the page is present.
    val page = state.page ?: return

    Column(
        modifier
            .background(Brush.verticalGradient(listOf(colors.backgroundTop, colors.backgroundBottom)))
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // Search header
        showSearchHeader(
            state.query,
            onSearch,
            Modifier.fillMaxWidth().padding(horizontal = 18.dp)
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Image grid or loading
        val results = state.results
        // Images show as soon as any exist. While the search is still running and no images have
        // arrived, a shimmer shows instead. A finished search with no images shows neither.
        if (!results.isNullOrEmpty()) {
            ImageGrid(
                images = results,
                onImageClicked = onImageClicked,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(24.dp))
        } else if (!state.isComplete) {
            ShimmerList(
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // Page intro; its follow-ups only show when sections follow
        page.intro?.let { intro ->
            ShowSuggestion(
                text = page.title ?: "",
                items = (intro.items ?: emptyList()).filterNotNull(),
                followUps = if (!page.sections.isNullOrEmpty()) {
                    (intro.followUps ?: emptyList()).filterNotNull()
                } else {
                    // The intro's follow-ups are dropped when there are no sections, so with zero
                    // sections the intro shows its items only.
                    emptyList()
                },
                isIntro = true,
                onBrowseForMe = onBrowseForMe,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp)
            )
        }

        // Page sections; the web results follow the first one, the last one has no follow-ups
        page.sections?.forEachIndexed { index, section ->
            if (index == 0) {
                // The action button for the web results goes in once, just before the first
                // section.
                Spacer(modifier = Modifier.height(24.dp))
                showActionButton(state.webResults, onOpenUrl, Modifier.fillMaxWidth())
            }
            Spacer(modifier = Modifier.height(24.dp))
            ShowSuggestion(
                text = section?.heading ?: "",
                items = (section?.items ?: emptyList()).filterNotNull(),
                followUps = if (index == page.sections.lastIndex) {
                    // The last section never shows follow-ups; with three sections, index 2 equals
                    // lastIndex, so only sections 0 and 1 keep theirs.
                    emptyList()
                } else {
                    (section?.followUps ?: emptyList()).filterNotNull()
                },
                isIntro = false,
                onBrowseForMe = onBrowseForMe,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp)
            )
        }

        // Results list
        if (!state.isComplete) {
            // Until the search is complete, a shimmer box stands in for the web results list.
            ShimmerBox(modifier = Modifier.fillMaxWidth().padding(start = 56.dp, end = 32.dp))
            Spacer(modifier = Modifier.height(64.dp))
        } else {
            Spacer(modifier = Modifier.height(24.dp))
            ResultsList(
                results = state.webResults,
                onOpenUrl = onOpenUrl,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
fun ImageResultsDialog(
    selectedIndex: Int,
    imageResults: List<ImageResult>,
    onOpenUrl: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier
) {
    val colors = LocalBrowserColors.current
    // Pager over the image results, starting at the selected index
    val pagerState = rememberPagerState(initialPage = selectedIndex) { imageResults.size }
    // The scrim and the dismiss click cover the whole pager, so a tap on the pager closes the
    // dialog.
    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .background(colors.scrim.copy(alpha = 0.75f))
            .clickable(onClick = onDismiss)
    ) { page ->
        ImageResultPage(
            images = imageResults,
            page = page,
            colors = colors,
            onOpenUrl = onOpenUrl
        )
    }
}

@Composable
fun ProgressOverlay(
    state: SearchState,
    topPadding: Dp,
    compact: Boolean,
    modifier: Modifier
) {
    val colors = LocalBrowserColors.current
    // Both values start at 0 and are remembered, so they keep their progress across
    // recompositions.
    val pulse = remember { Animatable(0f) }
    val fade = remember { Animatable(0f) }

    // Keyed on Unit, so this runs once when the overlay enters composition; fade only starts after
    // pulse reaches 1.
    LaunchedEffect(Unit) {
        pulse.animateTo(1f)
        fade.animateTo(1f)
    }

    // Restart the animations once a status text is available
    if (!state.statusText.isNullOrEmpty()) {
        // This effect starts when statusText first becomes non-empty and is not restarted by later
        // text changes. Because snapTo stops any running animation, the replay cuts off the first
        // effect's run.
        LaunchedEffect(Unit) {
            pulse.snapTo(0f)
            fade.snapTo(0f)
            pulse.animateTo(1f)
            fade.animateTo(1f)
        }
    }

    BoxWithConstraints(modifier) {
        LoadingContent(
            compact = compact,
            colors = colors,
            pulse = pulse,
            fade = fade,
            topPadding = topPadding,
            state = state
        )
    }
}
