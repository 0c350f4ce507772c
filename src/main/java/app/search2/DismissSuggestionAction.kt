/*
 * Removes one URL from history in the background and at once drops every site suggestion with
 * exactly that URL from the in-memory list.
 */
package app.search2

import app.browser.deleteHistoryJob
import kotlinx.coroutines.launch

object DismissSuggestionAction : (ArcViewBuilder, String) -> Unit {
    override fun invoke(build: ArcViewBuilder, url: String) {
        build.lifecycleScope.launch { deleteHistoryJob(build.suggestionFetcher, url) }
        build.siteSuggestions = build.siteSuggestions.filter { it.url != url }
    }
}
