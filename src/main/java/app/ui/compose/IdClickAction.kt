package app.ui.compose

import app.browser.AppState
import app.web.WebActionFunction

/** A click that acts on the tab [id] of [appState]; [kind] picks the action. */
class IdClickAction(
    private val appState: AppState,
    private val id: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 1 declines the app-link dialog: the tab drops its pending link and loads the
            // link's fallback page, if it names one.
            else -> appState.eventHandler(id) { core -> WebActionFunction(10).invoke(core) }
        }
    }
}
