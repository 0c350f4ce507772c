/*
 * Moves the selection to one neighbor of the current item and wraps the switch in gesture start
 * and end notifications. It then moves the target to the front of the recent list and launches
 * follow-up coroutine work.
 */
package app.search2

import kotlinx.coroutines.launch

internal object GestureNavigationFunction : Function2<ArcViewBuilder, Boolean, Unit> {
    override fun invoke(state: ArcViewBuilder, forward: Boolean) {
        val neighbors = state.neighborsOf(state.selectedItem)
        val target = if (forward) neighbors.first else neighbors.second
        if (target != null) {
            state.notifier.invoke(GestureStart(0))
            state.selectItem(target)
            state.notifier.invoke(GestureEnd(0))
            // The remove before the insert keeps each id in the list only once.
            state.recentQueries.remove(target)
            state.recentQueries.add(0, target)
            state.lifecycleScope.launch { GestureNavigationCoroutine(state, target)() }
        }
    }
}
