/*
 * SettingsScaffold shows an alert dialog whose confirm button calls onClose, while cancel and
 * outside dismissal call onBack. SettingsScreen gathers the context, app services, a dialog state
 * and a list state and passes them to SettingsContent inside SettingsPage, with an onTitleClick
 * handler that scrolls the list back to the first item.
 */
package app.search3

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import company.thebrowser.arc.R

@Composable
fun SettingsScaffold(onClose: () -> Unit, onBack: () -> Unit) {
    AlertDialog(
        onDismissRequest = onBack,
        confirmButton = {
            TextButton(onClick = onClose) {
                Text(stringResource(R.string.closeTitle))
            }
        },
        dismissButton = {
            TextButton(onClick = onBack) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.settingsDialogTitle)) },
        text = { Text(stringResource(R.string.settingsDialogText)) },
    )
}

@Composable
fun SettingsScreen(navController: NavHostController, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val appServices = LocalAppServices.current
    // Remembered so it survives recomposition; it starts null and is shared with SettingsContent.
    val dialogState = remember { mutableStateOf<Any?>(null) }
    val listState = rememberLazyListState()
    val title = stringResource(2131689716)
    // Keyed on listState so the same handler is reused; requestScrollToItem jumps to the first
    // item without animating.
    val onTitleClick = remember(listState) { { listState.requestScrollToItem(0) } }
    SettingsPage(
        navController,
        title,
        modifier,
        onTitleClick = onTitleClick,
    ) {
        SettingsContent(listState, context, dialogState, appServices, navController)
    }
}
