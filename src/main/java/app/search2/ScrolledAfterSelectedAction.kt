/*
 * After scrolling, notifies the selected entry's listener with WebActionHandler(0) when an entry
 * is selected, then always animates the layout to the browser.
 */
package app.search2

import app.ui.compose.Transition
import app.ui.layout.LayoutController

object ScrolledAfterSelectedAction : (ArcViewBuilder) -> Unit {
  override fun invoke(builder: ArcViewBuilder) {
    val selected = builder.selectedItem
    if (selected != null) {
      builder.updateListener(selected, WebActionHandler(0))
    }
    (builder.eventLogger.core as LayoutController).moveTo(Transition.AnimateToBrowser)
  }
}
