/*
 * Switches the builder state into query editing: it clears the active tab, prefills the query from
 * the selected tab, hides the library and shows the sheet.
 */
package app.search2

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal object EditSearchFunction : Function1<ArcViewBuilder, Unit> {
    override fun invoke(state: ArcViewBuilder) {
        state.activeTab = null
        // With no selected item the current query is left unchanged; a tab with no stored state
        // gives an empty query.
        state.selectedItem?.let { tabId ->
            val tab = state.tabStore.getState(tabId)
            val text = tab?.browseForMeQuery
                ?: state.selectedItem?.let { state.tabStore.getState(it) }?.url.orEmpty()
            // Selecting the range 0 to length means typing replaces the whole prefill.
            state.setQuery(TextFieldValue(text, TextRange(0, text.length)))
        }
        state.libraryVisible = false
        state.sheetVisible = true
    }
}
