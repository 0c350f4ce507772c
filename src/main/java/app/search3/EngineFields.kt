/*
 * Supplies small settings widgets: the URL field of the add-engine form, an icon button built from
 * resource ids, and a NavController shortcut that forwards to SettingsNavigation.settingsContent
 * for pages drawn as a lazy list.
 */
package app.search3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController

/**
 * The URL field of the add-engine form; the keyboard's done action calls [onDone].
 */
@Composable
fun EngineUrlFieldContent(state: MutableState<TextFieldValue>, onDone: () -> Unit) {
    // A controlled field: each edit is written back to state, so the text shown is always what
    // state holds; the keyboard is a URL keyboard whose Done key runs onDone.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = AddEngineLambdas.urlLabel,
        supportingText = AddEngineLambdas.descriptionText,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
    )
}

/**
 * Both arguments are resource ids: iconRes names a drawable, contentDescriptionRes a string.
 */
@Composable
fun SettingsIconButton(onClick: () -> Unit, iconRes: Int, contentDescriptionRes: Int) {
    IconButton(onClick = onClick) {
        Icon(painterResource(iconRes), stringResource(contentDescriptionRes))
    }
}

/** A settings page whose content is a lazy list, opened from this controller. */
@Composable
fun NavController.settingsScaffold(title: String, modifier: Modifier = Modifier, content: LazyListScope.() -> Unit) =
    SettingsNavigation.settingsContent(this, title, modifier, content = content)
