/*
 * Runs one of two context-menu actions as a no-argument function. Mode 0 passes the handler string
 * and WebCore callback to the state's event handler. Any other mode logs "open_new_tab", gives the
 * link's URL to handler, then calls callback.
 */
package app.ui.compose

import app.browser.AppState
import app.browser.LongClickMenu
import app.browser.WebCore
import app.browser.LinkMenu

class ContextMenuAction(
    private val target: Any?,
    private val handler: Any?,
    private val callback: Function<*>,
    private val actionMode: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (actionMode) {
            0 -> (target as AppState).eventHandler.invoke(
                handler as String,
                callback as (WebCore) -> Unit
            )
            else -> {
                // In this branch target must be both a LongClickMenu and a LinkMenu, or a cast
                // throws ClassCastException.
                ContextMenuEvents.log(target as LongClickMenu, "open_new_tab")
                (handler as (Any?) -> Any?).invoke((target as LinkMenu).url)
                (callback as () -> Unit).invoke()
                return
            }
        }
    }
}
