/*
 * Kind 0 applies a stored one-argument action to a builder. Any other kind flips a Boolean state.
 */
package app.search2

import androidx.compose.runtime.MutableState

class ToggleLambda(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val builder = value as Builder<*>
                val action = target as (Any?) -> Any?
                return action(builder)
            }
            else -> {
                val alwaysAllow = target as MutableState<Boolean>
                // The call argument is ignored, so each call inverts the current value.
                alwaysAllow.value = !alwaysAllow.value
                return Unit
            }
        }
    }
}
