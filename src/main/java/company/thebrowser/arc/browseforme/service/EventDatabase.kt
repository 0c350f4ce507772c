/*
 * Fills one Browse for Me query's state in stages: it reads the search page's result links,
 * fetches up to three of those pages, streams the written answer and then adds images. Each stage
 * stores a new copy through the service, so watchers see the web results first, then every partial
 * answer, then completion. A cancelled load rethrows; any other failure stores the partial state,
 * flagged as an error.
 */
package company.thebrowser.arc.browseforme.service

import android.net.Uri
import app.search3.AppPreferences
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import query.SearchRequest
import searchresults.WebResult
import session.BrowseRequest
import state.BrowseState

/**
 * The Browse for Me load step: reads the query's web results and the pages they link to, streams
 * the answer written from them into the query's state, then adds the image results.
 */
internal class EventDatabase(
    private val request: BrowseRequest,
    private val service: BrowseForMeServiceImpl,
    private val query: String,
    private val forceRefresh: Boolean,
) {
    suspend operator fun invoke() {
        val current = service.search(query, request.preferMini).value
        // A page that is already loaded is kept unless a refresh is forced.
        if (current.isComplete && !forceRefresh) return
        request.session.logRequestStarted()
        // Held in a Ref so ImageSearchContinuation works on this same state, and the completion
        // copy below builds on whatever it stored.
        val state = Ref.ObjectRef<BrowseState>()
        state.element = BrowseState(query)
        try {
            val results = searchResults()
            state.element = state.element.copy(webResults = results)
            service.storeResult(state.element, request.preferMini)

            // Only the first three results are fetched, and a page that fails to load is dropped:
            // five results with one failure among the first three give two sections, each capped
            // at 4000 characters.
            val websitesText = results.take(MAX_PAGES).mapNotNull { result ->
                val text = try {
                    service.client.fetchDocument(result.url, USER_AGENT, useMobile = true).body().text()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that stopping the load is never taken as one
                    // failed page.
                    throw e
                } catch (e: Throwable) {
                    null
                } ?: return@mapNotNull null
                "## ${result.title}\n${result.url}\n${text.take(MAX_PAGE_CHARS)}"
            }.joinToString("\n\n")

            // The answer's language is the English name of the preferred locale, so "fr" gives
            // "French"; a tag with no known language gives an empty name, and then English is
            // used.
            val language = Locale.forLanguageTag(AppPreferences.preferredLocale).getDisplayLanguage(Locale.ENGLISH).ifEmpty { "English" }
            @Suppress("UNCHECKED_CAST")
            val answers = service.getLimiter().generateSearchResponse(query, websitesText, language) as kotlinx.coroutines.flow.Flow<SearchResponse>
            // Each emitted response replaces the previous answer whole rather than adding to it.
            answers.collect { response ->
                state.element = state.element.copy(response = response)
                service.storeResult(state.element, request.preferMini)
            }

            ImageSearchContinuation(service, SearchRequest(query), state, request.preferMini)()
            state.element = state.element.copy(isComplete = true)
            service.storeResult(state.element, request.preferMini)
            // fetchedPageCount counts the results tried, capped at three, so eight results report
            // 3 even if some fetches failed.
            request.session.copy(
                prohibited = state.element.response?.prohibited,
                fetchedPageCount = results.size.coerceAtMost(MAX_PAGES),
            ).logPageGenerated()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            state.element = state.element.copy(hasError = true)
            service.storeResult(state.element, request.preferMini)
        }
    }

    /** The web results of the query's search page: each result link's target and title. */
    private suspend fun searchResults(): List<WebResult> {
        val document = service.client.fetchDocument(
            url = "${SearchClient.searchHost}/search?q=${Uri.encode(query)}&gbv=1",
            userAgent = USER_AGENT,
            useMobile = true,
        )
        // Only links through the /url? redirect count. The host prefix only lets Uri read the q
        // parameter, non-http targets are skipped, and distinctBy keeps the first link to each
        // target.
        return document.select("a[href^=/url?]").mapNotNull { element ->
            val target = Uri.parse("https://google.com" + element.attr("href")).getQueryParameter("q")
                ?: return@mapNotNull null
            if (!target.startsWith("http")) return@mapNotNull null
            val title = element.selectFirst("h3")?.text() ?: element.text()
            WebResult(title, target, "")
        }.distinctBy { it.url }
    }

    companion object {
        private const val MAX_PAGES = 3
        private const val MAX_PAGE_CHARS = 4000
        private const val USER_AGENT =
            "Mozilla/5.0 (iPhone; CPU iPhone OS 17_1_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.1 Mobile/15E148 Safari/604.1"
    }
}
