/*
 * Forwards only true values to the downstream collector, cast to its element type; false values
 * are dropped.
 */
package app.ui.compose

import kotlinx.coroutines.flow.FlowCollector

internal class FilterFlowCollector<T>(
    private val downstream: FlowCollector<T>
): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) downstream.emit(value as T)
    }
}
