/*
 * Pairs a URL with a title, both plain non-null strings.
 */
package app.browser

data class HistoryItem(val url: String, val title: String)
