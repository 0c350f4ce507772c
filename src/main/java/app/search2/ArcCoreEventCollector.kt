/*
 * Forwards every tab event from the core worker's event stream to the core controller's
 * window-update handler, in arrival order, for as long as the coroutine runs.
 */
package app.search2

import app.browser.TabEventMarker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance

internal fun arcCoreTabEvents(core: ArcViewBuilder): suspend CoroutineScope.() -> Unit = {
    core.coreWorkerService.getEvents()
        .filterIsInstance(TabEventMarker::class)
        .collect { event ->
            core.coreController().onWindowUpdate(event)
        }
}
