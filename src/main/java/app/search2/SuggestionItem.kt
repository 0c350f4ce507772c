package app.search2

/**
 * Common shape of a suggestion row; dismissal filters rows by url.
 */
interface SuggestionItem {
    val isSearch: Boolean
    val url: String
}
