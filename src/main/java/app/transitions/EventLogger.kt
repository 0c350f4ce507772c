package app.transitions

import app.navigation.Navigator
import app.ui.compose.Transition
import app.ui.layout.LayoutController
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The library-to-browser moves the core requests; the UI collects [transitions]. The last move
 * is kept for a screen that starts collecting after it was asked for (a link opened at launch).
 */
class EventLogger {
    val transitions = MutableSharedFlow<Transition>(replay = 1, extraBufferCapacity = 8)

    val core: LayoutController = LayoutController(transitions)

    /** The sheet and browser moves the core's [Navigator] asks for; the UI acts on those a job needs. */
    val requests = MutableSharedFlow<Navigator.Request>(extraBufferCapacity = 16)
}
