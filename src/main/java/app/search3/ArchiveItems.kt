package app.search3

import actions.SettingsAction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavHostController
import company.thebrowser.arc.R
import items.SettingsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The rows of the archive page: a click opens the archived page ([onSelect], after leaving
 * settings), the delete button hands it to [onDelete].
 */
fun LazyListScope.archiveItems(
    pins: List<SettingsItem>,
    navController: NavHostController,
    onSelect: SettingsAction,
    scope: CoroutineScope,
    onDelete: SettingsAction,
) {
    items(pins) { pin ->
        ListItem(
            headlineContent = { Text(pin.title.ifEmpty { pin.url }, maxLines = 1, overflow = TextOverflow.Ellipsis) },
            supportingContent = { Text(pin.url, maxLines = 1, overflow = TextOverflow.Ellipsis) },
            trailingContent = {
                IconButton(onClick = { scope.launch { onDelete(pin) } }) {
                    Icon(Icons.Outlined.Delete, stringResource(R.string.archive_delete))
                }
            },
            modifier = Modifier.clickable(onClick = PopToRootAction(navController, onSelect, pin)),
        )
    }
}

/** The archive page's top-bar actions: search the archive, and delete it all (when not empty). */
@Composable
fun RowScope.ArchiveSearchActions(pins: List<SettingsItem>, search: MutableState<String?>, showDialog: MutableState<Boolean>) {
    IconButton(onClick = { search.value = if (search.value == null) "" else null }) {
        Icon(Icons.Filled.Search, stringResource(R.string.archive_search))
    }
    IconButton(onClick = { showDialog.value = true }, enabled = pins.isNotEmpty()) {
        Icon(Icons.Outlined.Delete, stringResource(R.string.archive_delete_all))
    }
}

@Composable
fun ArchiveDialogConfirmButton(showDialog: MutableState<Boolean>, onDelete: SettingsAction, pins: List<SettingsItem>, scope: CoroutineScope) {
    TextButton(onClick = {
        showDialog.value = false
        scope.launch { pins.forEach { onDelete(it) } }
    }, content = DialogLambdas.confirmButtonText)
}

@Composable
fun ArchiveDialogDismissButton(showDialog: MutableState<Boolean>) {
    TextButton(onClick = { showDialog.value = false }, content = DialogLambdas.dismissButtonText)
}

@Composable
fun ArchiveDialogTitle() = DialogLambdas.dialogTitleText()

@Composable
fun ArchiveDialogText() = DialogLambdas.dialogText()
