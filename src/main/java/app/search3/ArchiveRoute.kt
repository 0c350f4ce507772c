package app.search3

import actions.SettingsAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Destination content for "Archive": the archive screen. Neither the back stack entry nor the
 * scope is read, so the screen gets no route arguments.
 */
fun ArchiveRoute(navController: NavHostController, onArchive: SettingsAction, onArchiveAfter: SettingsAction): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LicenseListScreen(navController, onArchive, onArchiveAfter)
}
