/*
 * A dismiss action: it calls onDismiss, then runs a WebTaskExec for id.
 */
package app.ui.compose

import app.browser.WebController
import app.web.WebTask

class WebDismissAction(
    private val onDismiss: () -> Unit,
    private val web: WebController,
    private val id: String,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        WebTaskExec(web, id, WebTask(2), 0).invoke()
    }
}
