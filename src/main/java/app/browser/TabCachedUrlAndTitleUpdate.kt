package app.browser

/**
 * Null url or title are legal values carried by this update.
 */
data class TabCachedUrlAndTitleUpdate(
    val id: String,
    val cachedUrl: String?,
    val cachedTitle: String?,
)
