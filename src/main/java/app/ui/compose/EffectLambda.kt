package app.ui.compose

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

class EffectLambda(
    private val primary: Any,
    private val secondary: Any,
    private val tertiary: Any,
    private val type: Int
) : (Any) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any): Any {
        // type selects how the three values are cast. 0 registers tertiary as a back callback
        // bound to secondary's lifecycle, and anything else calls updateEngine. Mismatched types
        // throw ClassCastException.
        when (type) {
            0 -> {
                (primary as OnBackPressedDispatcher).addCallback(
                    owner = secondary as LifecycleOwner,
                    onBackPressedCallback = tertiary as BackCallback
                )
                return BackCallbackHandle(tertiary)
            }
            else -> {
                (primary as () -> Unit).updateEngine(
                    secondary as MutableState<String>,
                    tertiary as MutableState<String>
                )
                return Unit
            }
        }
    }
}
