package app.browser

import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The tabs as the UI sees them: each tab's state by id, a way to run a change on a tab, and the
 * commands the tabs send.
 */
interface AppState {
    /** Runs a change on the tab with the given id and publishes its new state. */
    val eventHandler: (String, (WebCore) -> Unit) -> Unit

    fun getState(id: String): WebState?

    fun observeState(id: String): StateFlow<WebState?>

    fun getEvents(): SharedFlow<AppCommand?>
}

/** The tabs of the screen; with no provider, an empty [WebWindowRegistry]. */
val LocalAppState = staticCompositionLocalOf<AppState> { WebWindowRegistry() }
