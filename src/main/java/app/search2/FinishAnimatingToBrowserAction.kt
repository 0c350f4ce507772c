/*
 * Completes the move into the browser. A pending draft tab is cleared and added to history, and a
 * selected entry moves to the front of recentQueries. If no item is selected after both steps, the
 * layout snaps to the library instead.
 */
package app.search2

import app.ui.compose.Transition
import app.ui.layout.LayoutController
import kotlinx.coroutines.launch

object FinishAnimatingToBrowserAction : (ArcViewBuilder) -> Unit {
  override fun invoke(builder: ArcViewBuilder) {
    val draft =     builder.draftTab
    val layout =    builder.eventLogger.core as LayoutController

    if (draft != null) {
      builder.clearQuery()
      layout.moveTo(Transition.SnapToBrowser)
      builder.draftTab = null
      builder.addToHistory(draft.id)
    }

    val selected =  builder.selectedItem
    if (selected != null) {
      builder.usingLibrary = false
      // move the selected entry to the front
      val entries = builder.recentQueries
      entries.remove(selected)
      entries.add(0, selected)
      builder.lifecycleScope.launch(block = arcCoreFinishAnimation(builder, selected))
    }

    if (builder.selectedItem == null) {
      layout.moveTo(Transition.SnapToLibrary)
      builder.usingLibrary = true
    }
  }
}
