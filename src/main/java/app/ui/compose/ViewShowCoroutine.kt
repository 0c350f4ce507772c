/*
 * Watches a lazy list through snapshotFlow and ticks the view each time ScrollThresholdCheck
 * yields true.
 */
package app.ui.compose

import android.view.View
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector
import util.RoomTransactions

internal class ViewShowCoroutine(
    private val state: LazyListState,
    private val offset: Float,
    private val view: View,
) {
    suspend fun run() {
        // snapshotFlow emits only when the result changes, so tick fires on each switch to true,
        // not every frame.
        snapshotFlow(ScrollThresholdCheck(state, offset))
            .collect(ViewShowCollector(view))
    }

    private class ViewShowCollector(
        private val view: View,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Also skips null and non-Boolean values.
            if (value == true) RoomTransactions.tick(view)
        }
    }
}
