package app.browser

/**
 * A closed web window, with the id of its parent window if it has one.
 */
data class WebClosedWindow(
    val id: String,
    val parentId: String?,
) : TabEventMarker
