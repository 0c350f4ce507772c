/*
 * Coroutine body that moves focus by the expanded flag: when expanded it clears focus without
 * forcing it, otherwise it requests focus through the controller.
 */
package app.ui.compose

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class SearchAnimationCoroutine(
    private val expanded: Boolean,
    private val searchField: FocusManager,
    private val controller: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        if (expanded) {
            searchField.clearFocus(false)
        } else {
            controller.requestFocus()
        }
    }
}
