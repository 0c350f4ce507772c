package app.ui.compose

import app.browser.AppState
import app.browser.ContextMenu
import app.browser.LinkMenu
import app.search2.BuilderAction
import app.insets.RoomTransactions

class ContextMenuAction(
    private val target: Any?,
    private val handler: Any?,
    private val callback: Function<*>,
    private val actionMode: Int,
) : Function0<Unit> {
    /**
     * Mode 0 registers the callback under the handler string. Any other mode logs, opens the link
     * URL, then runs the callback. Mismatched argument types throw ClassCastException.
     */
    override fun invoke() {
        when (actionMode) {
            0 -> (target as AppState).registerCallback.invoke(
                handler as String,
                callback as (Any?) -> Unit
            )
            else -> {
                RoomTransactions.logContextAction(target as ContextMenu, "open_new_tab")
                (handler as BuilderAction).invoke((target as LinkMenu).url)
                (callback as () -> Unit).invoke()
                return
            }
        }
    }
}
