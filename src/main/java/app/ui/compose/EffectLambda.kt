package app.ui.compose

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LifecycleOwner
import app.search3.saveNewEngine

class EffectLambda(
    private val primary: Any,
    private val secondary: Any,
    private val tertiary: Any,
    private val type: Int
) : (Any) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any): Any {
        // type selects how the three values are cast. 0 registers tertiary as a back callback
        // bound to secondary's lifecycle, and anything else saves a new search engine. Mismatched types
        // throw ClassCastException.
        when (type) {
            0 -> {
                (primary as OnBackPressedDispatcher).addCallback(
                    owner = secondary as LifecycleOwner,
                    onBackPressedCallback = tertiary as GestureBackHandler
                )
                return GestureBackCallback(tertiary)
            }
            else -> {
                saveNewEngine(
                    primary as () -> Unit,
                    secondary as MutableState<TextFieldValue>,
                    tertiary as MutableState<TextFieldValue>
                )
                return Unit
            }
        }
    }
}
