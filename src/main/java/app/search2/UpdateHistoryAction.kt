/*
 * Applies site results only while the query still matches the current text, so responses for
 * earlier input are discarded.
 */
package app.search2

import app.browser.HistoryItem

object UpdateHistoryAction : (ArcViewBuilder, String, List<HistoryItem>) -> Unit {
    override fun invoke(build: ArcViewBuilder, query: String, list: List<HistoryItem>) {
        if (build.currentQuery.text == query) {
            build.siteSuggestions = list
        }
    }
}
