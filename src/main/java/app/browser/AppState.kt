package app.browser

import androidx.compose.runtime.ProvidableCompositionLocal
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The tabs as the UI sees them: each tab's state by id, a way to run a change on a tab, and the
 * commands the tabs send.
 */
interface AppState : app.web.WebStateProvider {
    /** Runs a change on the tab with the given id and publishes its new state. */
    val eventHandler: (String, (WebCore) -> Unit) -> Unit

    fun getState(id: String): WebState?

    fun observeState(id: String): StateFlow<WebState>

    fun getEvents(): SharedFlow<AppCommand?>

    /** The change runner, as the UI's tab actions take it (their results are dropped). */
    fun actions(): (String, (WebCore) -> Any?) -> Unit = { id, action -> eventHandler(id) { action(it) } }

    override fun stateUpdater(): (String, (WebCore) -> Unit) -> Unit = eventHandler

    fun reload(id: String) = eventHandler(id) { it.reload() }

    /** Opens the find bar of the tab; a non-empty [query] is searched for at once. */
    fun findInPage(id: String, query: String = "") = eventHandler(id) {
        it.startFind()
        if (query.isNotEmpty()) it.find(query)
    }

    fun savePage(id: String) = eventHandler(id) { it.savePage() }

    fun enterReaderMode(id: String) = eventHandler(id) { it.enterReaderMode() }

    fun exitReaderMode(id: String) = eventHandler(id) { it.exitReaderMode() }

    fun setDesktopMode(id: String, enabled: Boolean) = eventHandler(id) { it.setDesktopMode(enabled) }

    /** Switches the tab between Browse for Me and the other engine of its toggle pair. */
    fun onBrowseForMeClick(id: String) = eventHandler(id) { it.toggleBrowseForMe() }
}

/** The tabs as the UI's action lambdas hold them. */
typealias WebController = AppState

/** The tabs of the screen; with no provider, an empty [WebWindowRegistry]. */
val LocalAppState: ProvidableCompositionLocal<AppState> = TabColors.ColorScheme

/** The tabs' views by id; with no provider, a finder that has none. */
val LocalViewFinder: ProvidableCompositionLocal<ViewFinder> = TabColors.ColorSchemeDark
