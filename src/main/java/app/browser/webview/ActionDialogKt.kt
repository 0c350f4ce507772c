/*
 * Shows a confirmation before a web intent goes ahead, and connects its two buttons to app-level
 * actions for one id. ShowIntentDialog reads the app state and builds the dismiss and confirm
 * callbacks from IdClickAction and WebActionLambda, passing the id with the numbers 1 and 2.
 * ConfirmationDialog only renders and calls them. Its one piece of state is the checkbox, which
 * starts unticked each time the dialog enters composition.
 */
package app.browser.webview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.browser.LocalAppState
import app.search3.AppPreferences
import app.ui.compose.IdClickAction
import app.ui.compose.LocalBrowserColors
import app.ui.compose.WebActionLambda
import company.thebrowser.arc.R

/**
 * Asks the user to allow a web intent. The dialog keeps no state except the checkbox, which allow
 * stores as the always-allow preference when ticked; both outcomes go to the caller's callbacks.
 */
@Composable
fun ConfirmationDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Every color in the dialog comes from this palette, so the title, buttons, checkbox and
    // container follow the browser theme rather than MaterialTheme.
    val figma = LocalBrowserColors.current
    // The state is remembered only while the dialog stays in composition. Closing and reopening it
    // starts unticked again, so the preference is written only from a tick made in that showing.
    var toggleOn by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            // A ticked box makes the choice stick: links open in apps from then on without asking.
            FilledTonalButton(onClick = { if (toggleOn) AppPreferences.alwaysAllowIntentLinks = true; onConfirm() }, colors = figma.buttonColors()) { Text(stringResource(R.string.action_allow)) };
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = figma.textPrimary,
                ),
            ) { Text(stringResource(R.string.cancel)) };
        },
        title = { Text(stringResource(R.string.web_intent_title), color = figma.textPrimary) },
        text = {
            Column {
                // The message and the remember row sit in one Column. The 24 dp spacer below keeps
                // them apart inside the dialog's text slot.
                Text(stringResource(R.string.web_intent_message), color = figma.textSecondary)
                Spacer(Modifier.size(24.dp))
                // The row's clickable and the Checkbox's onCheckedChange both write toggleOn. A
                // tap on the label or on the box has the same effect.
                ListItem(
                    headlineContent = { Text(stringResource(R.string.web_intent_remember)) },
                    modifier = Modifier.clickable { toggleOn = !toggleOn },
                    trailingContent = {
                        Checkbox(
                            checked = toggleOn,
                            onCheckedChange = { toggleOn = it },
                            modifier = Modifier.padding(horizontal = 12.dp),
                            colors = figma.checkboxColors(),
                        )
                    },
                    colors = figma.listItemColors(),
                )
            }
        },
        containerColor = figma.primaryContainer,
    )
}

/**
 * Shows the confirmation for the intent identified by id.
 */
@Composable
fun ShowIntentDialog(id: String, intentUrl: String) {
    val appState = LocalAppState.current
    // remember is keyed on appState and id. The same callback objects then survive recomposition
    // and are rebuilt only when either key changes.
    ConfirmationDialog(
        onDismiss = remember(appState, id) { IdClickAction(appState, id, 1) },
        onConfirm = remember(appState, id) { WebActionLambda(appState, id, 2) },
    )
}
