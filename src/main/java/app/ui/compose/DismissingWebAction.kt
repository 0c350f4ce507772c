/*
 * Sends a PageActionHandler(1) event for id through web.eventHandler, then calls onDismiss, in
 * that order on every call.
 */
package app.ui.compose

import app.browser.AppState
import app.search2.PageActionHandler

internal class DismissingWebAction (
  private val onDismiss: () -> Unit,
  private val web: AppState,
  private val id: String) : () -> Unit {
  override fun invoke() {
    val l = PageActionHandler(1)

    web.eventHandler(id, l)
    onDismiss()
  }
}
