package app.search2

data class HistorySuggestionView(
    override val url: String,
    val title: String
) : SuggestionItem {
    /**
     * Reports false for every history suggestion, regardless of url or title.
     */
    override val isSearch: Boolean
        get() = false
}
