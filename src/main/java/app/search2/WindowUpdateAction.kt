/*
 * Keeps recentQueries in step with window events. A created window dismisses the current selection
 * and is added to history. A closed window is removed from the list, and if it was selected, the
 * selection moves to another entry.
 */
package app.search2

import app.browser.TabEventMarker
import app.browser.WebClosedWindow
import app.browser.WebCreatedWindow

object WindowUpdateAction : (ArcViewBuilder, TabEventMarker) -> Unit {
  override fun invoke(builder: ArcViewBuilder, update: TabEventMarker) {
    when (update) {
      is WebCreatedWindow -> {
        val selected = builder.selectedItem
        if (selected != null) {
          builder.dismissItem(selected)
        }
        builder.addToHistory(update.id)
      }
      is WebClosedWindow -> {
        val entries = builder.recentQueries
        val closedId = update.id
        entries.remove(closedId)
        if (builder.selectedItem == closedId) {
          // select the suggested next window, else the most recent one
          val next = update.parentId
          if (next != null && entries.contains(next)) {
            builder.selectItem(next)
          } else {
            val first = entries.firstOrNull()
            if (first != null) {
              builder.selectItem(first)
            }
          }
          if (entries.isEmpty()) {
            builder.resetToHome()
          }
        }
      }
    }
  }
}
