/*
 * Runs the action named id through web.actions(), attaching a handler chosen by kind:
 * WebResultHandler, WebStateUpdate imported as SearchResultHandler, or UiResultHandler for any
 * other kind.
 */
package app.ui.compose

import app.browser.WebController
import app.web.WebStateUpdate as SearchResultHandler
import app.util.WebResultHandler

class WebActionLambda(val web: WebController, val id: String, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> web.actions().invoke(id, WebResultHandler(3))
            1 -> web.actions().invoke(id, SearchResultHandler(3))
            else -> web.actions().invoke(id, UiResultHandler(6))
        }
    }
}
