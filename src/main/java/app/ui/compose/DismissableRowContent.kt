/*
 * Draws one suggestion row in a bottom app bar scope. The whole box is clickable and hands the
 * entry's url to onSelect, while the row's content depends on the entry's concrete suggestion
 * type.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.insets.BottomAppBarScope
import app.search2.HistorySuggestionView
import app.search2.PinnedSuggestionView
import app.search2.QuerySuggestionView
import app.search2.SuggestionItem
import app.search2.UrlSuggestionView

@Composable
fun BottomAppBarScope.DismissableRowContent(
    onSelect: (String) -> Unit,
    entry: SuggestionItem,
    style: EngineEditState,
    onDelete: (String) -> Unit,
) {
    val modifier = Modifier.clickable { onSelect(entry.url) }
    Box(modifier = modifier) {
        // Only query rows get the delete callback; pinned and history rows differ just by
        // showLink's flag, and url rows show as a header.
        when (entry) {
            is QuerySuggestionView -> showSuggestion(SuggestionIcons.query, entry.url, onDelete)
            is PinnedSuggestionView -> showLink(entry.url, entry.title, true)
            is HistorySuggestionView -> showLink(entry.url, entry.title, false)
            is UrlSuggestionView -> showHeader(entry.url, entry.title)
        }
    }
}
