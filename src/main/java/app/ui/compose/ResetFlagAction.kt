/*
 * A click action that sets a Boolean state to false, and both kind branches do the same.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

internal class ResetFlagAction(
    private val kind: Int,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> state.value = false
            else -> state.value = false
        }
    }
}
