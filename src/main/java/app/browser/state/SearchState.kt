package app.browser.state

import company.thebrowser.arc.browseforme.service.BrowseForMeService
import company.thebrowser.arc.browseforme.service.SearchResponse
import images.ImageResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import searchresults.WebResult
import state.BrowseState

/** One block of a Browse for Me page: a heading, its bullet lines and the queries that follow up on it. */
data class SearchSection(
    val heading: String?,
    val items: List<String?>?,
    val followUps: List<String?>?,
)

/** A Browse for Me answer page: its title, the intro (the answer) and the sections after it. */
data class SearchPage(
    val title: String?,
    val intro: SearchSection?,
    val sections: List<SearchSection?>?,
)

/**
 * What the Browse for Me results screen shows for [query]: the answer [page] once it streams in,
 * the image [results], the [webResults] read, and whether the search finished or failed.
 * [statusText] tells what the search is doing while no page is there yet.
 */
data class SearchState(
    val query: String,
    val page: SearchPage? = null,
    val results: List<ImageResult>? = null,
    val webResults: List<WebResult> = emptyList(),
    val isComplete: Boolean = false,
    val hasError: Boolean = false,
    val statusText: String? = null,
) {
    companion object {
        /** The screen's state for the service's [state] of a query. */
        fun of(state: BrowseState): SearchState =
            SearchState(
                query = state.query,
                page = state.response?.let(::pageOf),
                results = state.pages,
                webResults = state.webResults.orEmpty(),
                isComplete = state.isComplete,
                hasError = state.hasError,
                statusText = state.webResults?.takeIf { it.isNotEmpty() && state.response == null }
                    ?.let { "Reading ${it.size} pages" },
            )

        private fun pageOf(response: SearchResponse) =
            SearchPage(
                title = response.title ?: response.inferredQuestion,
                intro = response.answer?.let(::sectionOf),
                sections = response.sections?.map(::sectionOf),
            )

        private fun sectionOf(section: SearchResponse.Section) =
            SearchSection(section.heading, section.emojiBullets, section.properEntities)
    }
}

/**
 * The results screen's state of [query], as the service's search for it goes on. The service keeps
 * one search per query; [isNewSearch] asks for its answer again.
 */
fun BrowseForMeService.observe(query: String, isNewSearch: Boolean): StateFlow<SearchState> {
    val state = search(query, preferMini = false)
    if (isNewSearch) reload(query, preferMini = false)
    return SearchStateFlow(state)
}

/** [source] seen as [SearchState]s. */
private class SearchStateFlow(private val source: StateFlow<BrowseState>) : StateFlow<SearchState> {
    override val value: SearchState get() = SearchState.of(source.value)

    override val replayCache: List<SearchState> get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<SearchState>): Nothing {
        source.map(SearchState::of).distinctUntilChanged().collect(collector)
        error("a state flow never completes")
    }
}
