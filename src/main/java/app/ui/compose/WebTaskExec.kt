package app.ui.compose

import app.browser.WebController
import app.browser.WebCore

/** Runs [task] on the tab [id] through the tabs' change runner ([kind] 0, the only one built). */
class WebTaskExec(
    private val web: WebController,
    private val id: String,
    private val task: (WebCore) -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        web.actions().invoke(id, task)
    }
}
