package app.ui.compose

import app.browser.WebSession
import app.search2.PageActionHandler

internal class DismissingWebAction (
  private val onDismiss: () -> Unit,
  private val web: WebSession,
  private val id: String) : () -> Unit {
  override fun invoke() {
    val l = PageActionHandler(1)

    // The page action runs first. onDismiss is called only after its invoke returns normally.
    WebActionGroup(web, id, l, 0).invoke()
    onDismiss()
  }
}
