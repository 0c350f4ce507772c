/*
 * A list for query "ab" is dropped once the current text reads "abc", so late responses cannot
 * overwrite newer ones.
 */
package app.search2

object UpdateSuggestionsAction : (ArcViewBuilder, String, List<String>) -> Unit {
    override fun invoke(build: ArcViewBuilder, query: String, list: List<String>) {
        if (build.currentQuery.text == query) {
            build.searchSuggestions = list
        }
    }
}
