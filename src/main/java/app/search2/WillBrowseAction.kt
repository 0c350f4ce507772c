/*
 * Selects the URL's entry first, then sends WillBrowseRequest to the notifier.
 */
package app.search2

import app.web.WillBrowseRequest

object WillBrowseAction : (ArcViewBuilder, String) -> Unit {
  override fun invoke(builder: ArcViewBuilder, url: String) {
    builder.selectItem(url)
    builder.notifier(WillBrowseRequest)
  }
}
