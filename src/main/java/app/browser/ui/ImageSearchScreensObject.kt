package app.browser.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.browser.state.SearchPage
import app.browser.state.SearchState
import app.models.ImageSearchState

/**
 * The Browse for Me results screen ([ResultsContent], [ProgressOverlay]) fed by an onboarding
 * example's [ImageSearchState] instead of a live search: its stored page (or just its query as the
 * title), images and web results, as a finished search.
 */
object ImageSearchScreens {
    private fun ImageSearchState.toSearchState() =
        SearchState(
            query = query,
            page = bundle.page ?: SearchPage(query, null, null),
            results = images,
            webResults = results,
            isComplete = true,
        )

    /** The results, display-only: the callbacks take the header tap, page opens, image taps and follow-ups. */
    @Composable
    fun ResultsContent(
        state: ImageSearchState,
        onImageToggle: () -> Unit,
        onDomainLockToggle: () -> Unit,
        onReportContent: () -> Unit,
        onPreferenceToggle: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        app.browser.ui.ResultsContent(
            state = state.toSearchState(),
            onSearch = onImageToggle,
            onOpenUrl = { onDomainLockToggle() },
            onImageClicked = { onReportContent() },
            onBrowseForMe = { onPreferenceToggle() },
            modifier = modifier,
        )
    }

    /** The loading page of the example's search, still loading while [isLoading]. */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun ProgressOverlay(
        state: ImageSearchState,
        selectedIndex: Int,
        isLoading: Boolean,
        modifier: Modifier = Modifier,
    ) {
        app.browser.ui.ProgressOverlay(
            state = state.toSearchState().copy(isComplete = !isLoading),
            topPadding = 0.dp,
            compact = false,
            modifier = modifier,
        )
    }
}
