package app.ui.compose

import android.view.View
import app.browser.WebPageActions
import app.browser.WebState
import app.search2.SuggestionItem
import app.search2.PinnedSuggestionView
import app.util.hideKeyboard

internal class ViewActionGroup constructor(
  private val v0: Boolean,
  private val v1: View,
  private val v2: Any,
  private val v3: Any,
  private val kind: Int): () -> Unit {
  /**
   * In both branches the keyboard is hidden (v1.hideKeyboard()) only when v0 is false, and always before the action.
   */
  override fun invoke() {
    when (kind) {
      0 -> {
        v2 as WebPageActions
        v3 as WebState

        if (!v0) {
          v1.hideKeyboard()
        }
        v2.handlePage(v3.url, v3.title)
      }
      else -> {
        v2 as (String) -> Unit
        v3 as SuggestionItem

        if (!v0) {
          v1.hideKeyboard()
        }
        // v3 must actually be a PinnedSuggestionView. Any other SuggestionItem throws at this
        // cast.
        v2((v3 as PinnedSuggestionView).url)
      }
    }
  }

}
