/*
 * A suggestion holding only a URL that never reports itself as a search.
 */
package app.search2

internal data class QuerySuggestionView(
    override val url: String,
) : SuggestionItem {
    override val isSearch: Boolean
        get() = false
}
