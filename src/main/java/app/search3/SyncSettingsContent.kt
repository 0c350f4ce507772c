/*
 * Lays out the clear-data page: a header, three labelled checkboxes, a spacer and the clear button
 * from ClearDataContent. Each checkbox is bound to one of the caller's MutableState flags and
 * writes the user's choice straight into it. The same history, cache and cookies states, along
 * with cleared, are then handed on to ClearDataContent, so both parts of the page share one set of
 * flags owned by the caller.
 */
package app.search3

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.search2.OwnerBoundCombiner
import company.thebrowser.arc.R
import kotlinx.coroutines.CoroutineScope

/**
 * The clear-browsing-data page: a checkbox for history, cache and cookies each, and the button
 * that clears the checked ones ([ClearDataContent]); [cleared] is set once it has been pressed.
 */
@Composable
fun SyncSettingsContent(
    history: MutableState<Boolean>,
    cache: MutableState<Boolean>,
    cookies: MutableState<Boolean>,
    cleared: MutableState<Boolean>,
    dataClearer: OwnerBoundCombiner,
    context: Context,
    message: String,
    navController: NavController,
    scope: CoroutineScope,
) {
    Column {
        SettingsText(stringResource(R.string.clear_data_header))
        CheckRow(stringResource(R.string.clear_data_history), history)
        CheckRow(stringResource(R.string.clear_data_cache), cache)
        CheckRow(stringResource(R.string.clear_data_cookies), cookies)
        Spacer(Modifier.height(24.dp))
        Column(Modifier.padding(PaddingValues(horizontal = 16.dp))) {
            // ClearDataContent returns a composable that is invoked here at once, inside the 16 dp
            // horizontal padding.
            ClearDataContent(dataClearer, scope, context, message, navController, cleared, history, cache, cookies).invoke()
        }
    }
}

/**
 * The checkbox both shows and sets the caller's state, so a tap recomposes every reader of that
 * flag.
 */
@Composable
private fun CheckRow(label: String, checked: MutableState<Boolean>) {
    ListItem(
        headlineContent = { Text(label) },
        trailingContent = { Checkbox(checked.value, onCheckedChange = { checked.value = it }) },
    )
}

/**
 * Label of the clear button, read from resources so it follows the device language.
 */
@Composable
fun ClearDataButtonText() {
    Text(stringResource(R.string.clear_data_confirm))
}

@Composable
fun ClearDataButtonIcon() {
    DialogLambdas.deleteIcon()
}
