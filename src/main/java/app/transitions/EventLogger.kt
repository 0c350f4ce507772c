package app.transitions

import app.ui.compose.Transition
import app.ui.layout.LayoutController
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The library-to-browser moves the core requests; the UI collects [transitions].
 */
class EventLogger {
    val transitions = MutableSharedFlow<Transition>(extraBufferCapacity = 8)

    val core: LayoutController = LayoutController(transitions)
}
