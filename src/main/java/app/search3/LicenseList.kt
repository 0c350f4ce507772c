/*
 * Builds the archive list screen. It collects the archived pins from the current archive store, or
 * uses an empty list when no store is present, filters them by the search text and hands the
 * result to archiveItems. The search text, its setter and the search actions go to the settings
 * scaffold, and the same showDialog state drives the AlertDialog drawn after it.
 */
package app.search3

import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.browser.ArchiveDefaults
import actions.SettingsAction
import company.thebrowser.arc.R
import androidx.navigation.NavHostController

@Composable
fun LicenseListScreen(navController: NavHostController, onSelect: SettingsAction, onOpen: SettingsAction, modifier: Modifier = Modifier) {
    val scope = rememberCoroutineScope()
    val pins = ArchiveDefaults.store.current?.let { ComposeStateCollector.collect(it.archives).value }.orEmpty()
    val showDialog = remember { mutableStateOf(false) }
    val search = remember { mutableStateOf<String?>(null) }

    // Matches either field case-insensitively; no query keeps the full list
    val filteredPins = remember(search.value, pins) {
        // An empty query is not null and matches every pin, since contains("") is true. The query
        // "wiki" keeps a pin whose URL contains "Wikipedia".
        val s = search.value
        if (s != null) {
            pins.filter { pin -> pin.url.contains(s, ignoreCase = true) || pin.title.contains(s, ignoreCase = true) }
        } else {
            pins
        }
    }

    SettingsNavigation.settingsContent(
        navController,
        title = stringResource(R.string.archive),
        modifier.imePadding(),
        false,
        true,
        search.value,
        { search.value = it },
        { ArchiveSearchActions(pins, search, showDialog) }
    ) {
        archiveItems(filteredPins, navController, onSelect, scope, onOpen)
    }

    // Drawn outside the scaffold; dismissing it by tapping outside resets showDialog to false.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = { ArchiveDialogConfirmButton(showDialog, onOpen, pins, scope) },
            dismissButton = { ArchiveDialogDismissButton(showDialog) },
            title = { ArchiveDialogTitle() },
            text = { ArchiveDialogText() }
        )
    }
}
