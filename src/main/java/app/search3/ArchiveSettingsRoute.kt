package app.search3

import actions.ArchiveSettingsHolder
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination content for "ClearData": the clear-browsing-data screen with its data clearer. */
fun ArchiveSettingsRoute(navController: NavHostController, onClearData: ArchiveSettingsHolder): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SyncLoginNavigation(navController, onClearData)
}
