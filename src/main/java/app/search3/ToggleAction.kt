/*
 * Click handler over a Boolean state: kind 0 flips the value, and every other kind sets it to
 * false.
 */
package app.search3

import androidx.compose.runtime.MutableState

class ToggleAction(
    private val state: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val current = state.value
                state.value = !current
            }
            else -> {
                state.value = false
            }
        }
    }
}
