/*
 * An update for one tab, with last-selected time defaulting to now and archived defaulting to
 * false.
 */
package app.browser

data class TabLastSelectedTimestampAndArchivedUpdate(
    @JvmField val id: String,
    @JvmField val lastSelectedTimestamp: Long = System.currentTimeMillis(),
    @JvmField val archived: Boolean = false
)
