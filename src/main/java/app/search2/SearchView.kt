/*
 * An immutable snapshot of search UI state: the query text, the top and regular suggestions, and
 * the creation and incognito flags.
 */
package app.search2

import androidx.compose.ui.text.input.TextFieldValue

data class SearchView(
    val query: TextFieldValue,
    val topSuggestions: List<SuggestionItem>,
    val suggestions: ArrayList<SuggestionItem>,
    val creating: Boolean,
    override val libraryScrim: Boolean,
    val incognito: Boolean,
    val created: Boolean,
): SearchState
