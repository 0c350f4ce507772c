/*
 * A visited URL with its visit count and optional page title.
 */
package app.browser

data class HistoryData(
    val url: String,
    val visits: Int,
    val title: String?,
)
