package app.browser

/**
 * visits holds a per-url count; title may be null, unlike in HistoryItem.
 */
internal data class HistoryData(
    val url: String,
    val title: String?,
    val visits: Int,
)
