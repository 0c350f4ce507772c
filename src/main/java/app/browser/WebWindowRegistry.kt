/*
 * Serves window states by id from a local map and publishes app commands.
 */
package app.browser

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class WebWindowRegistry : AppState {
    private val windows = mutableMapOf<String, WebState>()
    /**
     * With no replay, commands emitted before a collector subscribes are lost.
     */
    private val eventFlow = MutableSharedFlow<AppCommand?>()

    /**
     * Throws NullPointerException for an unknown id; returns a new flow holding a snapshot that
     * later map changes do not update.
     */
    override fun observeState(id: String): StateFlow<WebState> = MutableStateFlow(windows[id]!!)

    /**
     * Returns null for an unknown id.
     */
    override fun getState(id: String): WebState? = windows[id]

    override val eventHandler: (String, (WebCore) -> Unit) -> Unit = SwitchFunction(1) as (String, (WebCore) -> Unit) -> Unit

    override fun getEvents(): SharedFlow<AppCommand?> = eventFlow
}
