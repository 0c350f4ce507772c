/*
 * Seeks the scroller to the current start offset, targeting the second-to-last back-stack entry,
 * so the list must hold at least two entries.
 */
package navhost

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import scroll.Scroller

private suspend fun NavHostScrollJob(
    scroller: Scroller<NavBackStackEntry>,
    itemConfig: State<List<NavBackStackEntry>>,
    startOffset: MutableFloatState,
) {
    val targetItem = itemConfig.value[itemConfig.value.size - 2]
    scroller.seekTo(startOffset.floatValue, targetItem)
}
