/*
 * Runs a back gesture: resets the offset, prepares the top two back-stack entries for transition,
 * then collects scroll events until the flow ends. Completion clears selection and pops back to
 * the top entry; cancellation only clears selection.
 */
package navhost

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import event.ScrollEvent
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.CancellationException

private suspend fun NavHostSelectionJob(
    emitter: Flow<ScrollEvent>,
    navigator: NavHostNavigator,
    startOffset: MutableFloatState,
    itemConfig: State<List<NavBackStackEntry>>,
    selectedState: MutableState<Boolean>,
) {
    startOffset.floatValue = 0f
    // The non-null assertion throws on an empty list; the lookup below also needs two entries.
    val firstItem = itemConfig.value.lastOrNull()!!
    navigator.state.prepareForTransition(firstItem)
    val secondItem = itemConfig.value[itemConfig.value.size - 2]
    navigator.state.prepareForTransition(secondItem)
    try {
        emitter.collect(NavHostSelectionCollector(selectedState, startOffset))
        selectedState.value = false
        navigator.popBackStack(firstItem, false)
    } catch (cancellation: CancellationException) {
        selectedState.value = false
    }
}
