package app.search2

import app.transitions.EventLogger

/**
 * One frame of state from ArcViewBuilder.build(); library, browser and sheet are null when not shown.
 */
data class ArcView(
    val bar: BarView,
    val library: LibraryView?,
    val browser: BrowserView?,
    val sheet: SearchState?,
    val splash: Boolean,
    val libraryToBrowser: EventLogger,
)
