/*
 * Decides whether a swipe-to-dismiss box may move to a new value. Settling is always allowed. A
 * swipe to either side is allowed only if isDragging was true at construction, and in that case it
 * also hides the sheet and calls onDismiss in scope.
 */
package app.ui.compose

import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DismissSheetCondition(
    private val isDragging: Boolean,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit,
    private val visible: MutableState<Boolean>
) : (SwipeToDismissBoxValue) -> Boolean {
    override fun invoke(state: SwipeToDismissBoxValue): Boolean {
        var shouldHide = true
        if (state != SwipeToDismissBoxValue.Settled) {
            if (!isDragging) {
                shouldHide = false
            } else {
                scope.launch {
                    onDismiss()
                }
                // The sheet is hidden right away, before the launched onDismiss gets to run.
                visible.value = false
            }
        }
        return shouldHide
    }
}
