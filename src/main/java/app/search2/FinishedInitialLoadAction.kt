/*
 * Runs after the first load. It turns suggestions off and falls back to the first recent entry
 * when nothing is selected. If an entry is then selected, it pins that entry and snaps to the
 * browser. Suggestions are refreshed last in every case.
 */
package app.search2

import app.ui.compose.Transition
import app.ui.layout.LayoutController

object FinishedInitialLoadAction : (ArcViewBuilder) -> Unit {
  override fun invoke(builder: ArcViewBuilder) {
    builder.suggestionsEnabled = false
    if (builder.selectedItem == null) {
      val first = builder.recentQueries.firstOrNull()
      if (first != null) {
        builder.selectItem(first)
      }
    }
    val url = builder.selectedItem
    if (url != null) {
      builder.notifier(PageActionHandlerRequest)
      builder.pinnedUrl = url
      (builder.eventLogger.core as LayoutController).moveTo(Transition.SnapToBrowser)
      builder.usingLibrary = false
    }
    builder.updateSuggestions()
  }
}
