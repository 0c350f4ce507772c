package app.search3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// Kind 0 stores a text field value, any other kind stores a plain string.
class FieldUpdater(private val placeholderState: MutableState<Any?>, private val disposeState: Int) : (Any?) -> Unit {
    /**
     * The parameter shadows the property, so this.disposeState selects the kind. A value of the
     * wrong type throws ClassCastException.
     */
    override fun invoke(disposeState: Any?) {
        when (this.disposeState) {
            0 -> {
                this.placeholderState.value = disposeState as TextFieldValue
            }
            else -> {
                this.placeholderState.value = disposeState as String
            }
        }
    }
}
