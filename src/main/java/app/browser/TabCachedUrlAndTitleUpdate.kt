/*
 * Carries a tab id with its new cached URL and title, either of which may be null.
 */
package app.browser

data class TabCachedUrlAndTitleUpdate(
    @JvmField val id: String,
    @JvmField val cachedUrl: String?,
    @JvmField val cachedTitle: String?,
)
