/*
 * Keeps a mutable builder and publishes its built value through a StateFlow. Every change goes
 * through updateState, so observers see a fresh build after each operation.
 */
package app.search2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StateHolder<C : Builder<V>, V>(
    val state: C,
) : PredictiveBackFunctionReference {
    val mutableStateFlow: MutableStateFlow<V> = MutableStateFlow(state.build())

    val stateFlow: StateFlow<V> = mutableStateFlow.asStateFlow()

    /**
     * Calls are serialized on this holder, so each operation and rebuild happens as a unit without
     * interleaving.
     */
    @Synchronized
    fun <R> updateState(operation: (C) -> R): R {
        val result = operation(state)
        // The state is rebuilt even when the operation changes nothing. If the operation throws,
        // nothing is published.
        mutableStateFlow.value = state.build()
        return result
    }

    override fun perform(operation: (Any?) -> Any?): Any? = updateState(operation)

    fun asAction(f: Function1<*, *>): DeferredAction = DeferredAction(0, this, f)

    /**
     * The resulting action forwards its argument as the function's second parameter.
     */
    fun asSuspendAction(f: Function2<*, *, *>): BuilderAction = BuilderAction(0, this, f)
}
