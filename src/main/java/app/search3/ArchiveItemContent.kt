package app.search3

import actions.SettingsAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination content for "SyncSidebar": the synced sidebar, with the sync callback. */
fun ArchiveItemContent(navController: NavHostController, onSyncChanged: SettingsAction): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SyncSidebarComposables.SyncSidebarScreen(navController, onSyncChanged, Modifier)
}
