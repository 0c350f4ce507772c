/*
 * Click callback for one suggestion row; it stores its fixed index as the selection and ignores
 * the text.
 */
package app.dialog

import androidx.compose.runtime.MutableState

class SuggestionClickHandler(
    private val selectedSuggestionIndex: MutableState<Int>,
    private val index: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        selectedSuggestionIndex.value = index
    }
}
