/*
 * A stored tab row; by default it is selected now, not archived and not incognito.
 */
package app.browser

data class Tab(
    @JvmField val id: String,
    @JvmField val lastSelectedTimestamp: Long? = System.currentTimeMillis(),
    @JvmField val archived: Boolean? = false,
    @JvmField val incognito: Boolean? = false,
    @JvmField val cachedUrl: String? = null,
    @JvmField val cachedTitle: String? = null,
)
