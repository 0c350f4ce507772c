/*
 * Setter that writes into a shared MutableState, with kind choosing the behaviour. Kind 0 stores a
 * nullable String. Kind 1 casts the value to Boolean, then discards it and flips the stored
 * Boolean. Any other kind stores a TextFieldValue.
 */
package app.search3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class DelegateSetter(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                state.value = value as String?
            }

            1 -> {
                value as Boolean
                val v = state.value as Boolean
                state.value = !v
            }

            else -> {
                state.value = value as TextFieldValue
            }
        }
    }
}
