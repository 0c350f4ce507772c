package search

import app.search2.ArcView
import kotlinx.coroutines.flow.StateFlow

/**
 * The frames of the search screen that BrowserActivity collects.
 */
class ArcViewModel(val state: StateFlow<ArcView>)
