/*
 * Lays out the trailing controls of a search field in a row. A clear button appears while the
 * query has text. When multiple profiles are supported, an incognito control is also shown and
 * told whether the query is empty. Click handlers are remembered against the callbacks they
 * capture, so recomposition reuses them.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue
import app.actions.IndexedAction
import app.checks.Checks
import app.search2.BuilderAction

@Composable
fun SearchBarContent2(
    query: TextFieldValue,
    onQueryChange: () -> Unit,
    onSearch: () -> Unit,
    colors: FigmaColors,
    isIncognito: Boolean,
    onIncognitoAction: BuilderAction,
    onQueryAction: BuilderAction,
    clearIconAlpha: State<Float>
) {
    Row {
        // The clear button is shown only while the query text is not empty.
        if (query.text.isNotEmpty()) {
            val onClear = remember(onQueryChange, onSearch) {
                MultiActionLambda(1, onQueryChange, onSearch)
            }
            IconButton(
                onClick = onClear,
                colors = colors.iconButtonColors(),
                content = { ClearButtonIcon(colors, clearIconAlpha) }
            )
        }
        if (Checks.multiProfileSupported) {
            // The incognito control appears even with an empty query, so emptiness is passed in
            // rather than used to hide it.
            val isEmpty = query.text.isEmpty()
            // Remembered on onQueryAction alone, so the wrapper is rebuilt only when that handler
            // changes.
            val onClick = remember(onQueryAction) { IndexedAction(onQueryAction, 4) }
            IncognitoSearchBar(isIncognito, onIncognitoAction, isEmpty, onClick, colors)
        }
    }
}
