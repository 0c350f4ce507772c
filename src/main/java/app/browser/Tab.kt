package app.browser

/**
 * Each construction stamps lastSelectedTimestamp with the current epoch milliseconds; flags
 * default false.
 */
data class Tab(
    val id: String,
    val lastSelectedTimestamp: Long? = System.currentTimeMillis(),
    val archived: Boolean? = false,
    val incognito: Boolean? = false,
    val cachedUrl: String? = null,
    val cachedTitle: String? = null,
)
