package app.search3

import actions.SettingsAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Destination content for "SyncLogin": the sign-in screen. It passes on the same sync callback
 * that the Settings route receives.
 */
fun SyncLoginRoute(navController: NavHostController, onSyncChanged: SettingsAction): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SyncLoginScreen(navController, Modifier, onSyncChanged)
}
