package app.search3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Function object that runs saveNewEngine with the dismiss callback and both field states it holds.
 */
class AddClickedAction(private val onDismiss: () -> Unit, private val nameState: MutableState<TextFieldValue>, private val emailState: MutableState<TextFieldValue>) : () -> Unit {
    override fun invoke() {
        saveNewEngine(
            onDone = onDismiss,
            nameState = nameState,
            urlState = emailState
        )
    }
}
