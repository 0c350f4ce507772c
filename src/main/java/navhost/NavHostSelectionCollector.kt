/*
 * Flow collector that, for each scroll event, marks the selection active and stores the event's
 * progress in startOffset, overwriting the previous value.
 */
package navhost

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import event.ScrollEvent
import kotlinx.coroutines.flow.FlowCollector

class NavHostSelectionCollector(
    private val selectedState: MutableState<Boolean>,
    private val startOffset: MutableFloatState,
) : FlowCollector<ScrollEvent> {
    override suspend fun emit(value: ScrollEvent) {
        selectedState.value = true
        startOffset.floatValue = value.progress
    }
}
