/*
 * Packs several zero-argument actions into one class. An integer kind chooses the branch in
 * invoke, and the branch casts the two untyped slots to the types it needs. A wrong type for that
 * kind throws ClassCastException when invoke runs.
 */
package app.search2

import androidx.compose.runtime.MutableState
import app.browser.AppState
import app.picker.LightDark

class DeferredAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {
    /**
     * Builds kind 3. No branch matches 3, so the else branch calls function with the LightDark
     * value.
     */
    constructor(function: (Any?) -> Unit, value: LightDark) : this(
        kind = 3,
        first = value,
        second = function
    )

    override fun invoke(): Any? {
        when (kind) {
            // Wraps second in DismissFunctionReference2 and returns whatever owner.perform
            // returns.
            0 -> {
                val owner = first as PredictiveBackFunctionReference
                val function = second as (Any?) -> Any?
                return owner.perform(DismissFunctionReference2(function, 0))
            }
            1 -> {
                val onClick = first as () -> Unit
                val atEnd = second as MutableState<Boolean>
                // The flag is flipped before onClick runs, so onClick already sees the new value.
                atEnd.value = !atEnd.value
                onClick()
                return Unit
            }
            2 -> {
                val state = first as AppState
                val id = second as String
                // The lambda runs MiscActionHandler kind 2, which sets a WebCore's longClickMenu
                // to null.
                state.eventHandler.invoke(id) { MiscActionHandler(2)(it) }
                return Unit
            }
            else -> {
                val function = second as (Any?) -> Any?
                val pick = first as LightDark
                function(pick)
                return Unit
            }
        }
    }
}
