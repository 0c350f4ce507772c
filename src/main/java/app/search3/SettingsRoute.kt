package app.search3

import actions.SettingsAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Destination content for the settings route "Settings" (the settings root page).
 */
fun SettingsRoute(navController: NavHostController, onSyncChanged: SettingsAction): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SettingsScreen(navController, onSyncChanged)
}
