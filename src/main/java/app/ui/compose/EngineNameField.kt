/*
 * Renders the single-line name input of the add-engine form, writing each edit straight back into
 * the caller's state and attaching the caller's focus requester so the form can move focus to it.
 */
package app.ui.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import app.search3.AddEngineLambdas

/**
 * The name field of the add-engine form; it takes the focus the form requests.
 */
@Composable
fun EngineNameField(state: MutableState<TextFieldValue>, focusRequester: FocusRequester) {
    // The keyboard's action key is set to Next rather than Done, and the label comes from
    // AddEngineLambdas.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.focusRequester(focusRequester),
        label = AddEngineLambdas.nameLabel,
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
    )
}
