/*
 * A suggestion carrying a URL and a title that always reports itself as a search.
 */
package app.search2

internal data class PinnedSuggestionView(
    override val url: String,
    val title: String,
) : SuggestionItem {
    override val isSearch: Boolean
        get() = true
}
