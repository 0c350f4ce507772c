package app.browser.ui

import androidx.compose.runtime.MutableState

// One action class shared by several lambdas; [kind] selects how [state] is changed.
class StateUpdateAction(val state: MutableState<*>, val kind: Int) :
    () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (state as MutableState<Any?>).value = null
            1 -> (state as MutableState<Any?>).value = true
            // Kinds 2 and else both toggle, and kinds 1 and 3 both set true. A toggle throws if
            // the value is not a Boolean, including null.
            2 -> (state as MutableState<Any?>).value = (state.value as Boolean).not()
            3 -> (state as MutableState<Any?>).value = true
            else -> (state as MutableState<Any?>).value = (state.value as Boolean).not()
        }
    }
}
