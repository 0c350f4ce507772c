package app.search2

/**
 * Common shape of a suggestion row; dismissal filters rows by url.
 */
interface SuggestionItem {
    val isSearch: Boolean
    val url: String

    /** False while the row is being dismissed. */
    val visible: Boolean get() = true
}
