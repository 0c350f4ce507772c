package app.session

/**
 * Where a search was started; [key] fills the search URL's entry point.
 */
enum class SearchSource(val key: String) {
    SEARCH("search"),
    VOICE_SEARCH("voice_search"),
}
