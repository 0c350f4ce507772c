/*
 * A no-argument action over a boolean state. Kind 0 flips it, while kind 1 and every other kind
 * set it to false.
 */
package app.search3

import androidx.compose.runtime.MutableState

class StateResetAction(
    @JvmField val state: MutableState<Boolean>,
    @Suppress("SpellCheckingInspection") @JvmField val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // toggle cookies
                val state = state
                state.value = !state.value
            }
            1 -> {
                // dismiss the add search engine dialog
                val state = state
                // Setting false is idempotent, so repeated dismissals leave the state unchanged.
                state.value = false
            }
            else -> {
                // dismiss the sign out dialog
                val state = state
                state.value = false
            }
        }
    }
}
