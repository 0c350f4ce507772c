/*
 * Forwards the edited text field value, including its selection, to setQuery.
 */
package app.search2

import androidx.compose.ui.text.input.TextFieldValue

object QueryChangeAction : (ArcViewBuilder, TextFieldValue) -> Unit {
  override fun invoke(builder: ArcViewBuilder, update: TextFieldValue) {
    builder.setQuery(update)
  }
}
