/*
 * Opens the search sheet with a new blank tab stub; any entry selected at that point is dismissed
 * afterwards.
 */
package app.search2

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.browser.WebStub
import java.util.UUID

object OpenSearchAction : (ArcViewBuilder) -> Unit {
  override fun invoke(builder: ArcViewBuilder) {
    // When the active tab is incognito or isBookmarked() is true, the query starts empty.
    // Otherwise the old text stays, fully selected so typing replaces it; for text "abc" the range
    // is 0 to 3.
    if (builder.activeTab?.incognito == true || builder.isBookmarked()) {
      builder.clearQuery()
    } else {
      // keep the current text, fully selected
      val current = builder.currentQuery
      val text = current.text
      val cursor = TextRange(0, text.length)
      builder.setQuery(TextFieldValue(text, selection = cursor))
    }

    val incognito = builder.isBookmarked()
    val id = UUID.randomUUID().toString()
    builder.activeTab = WebStub(id, null, incognito, "", "Untitled", id)
    builder.sheetVisible = true

    val selected = builder.selectedItem
    if (selected != null) {
      builder.dismissItem(selected)
    }
  }
}
