package app.browser

/**
 * The timestamp default is taken when the object is built. Archived defaults to false.
 */
data class TabLastSelectedTimestampAndArchivedUpdate(
    val id: String,
    val lastSelectedTimestamp: Long = System.currentTimeMillis(),
    val archived: Boolean = false
)
