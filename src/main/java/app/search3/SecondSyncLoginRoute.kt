package app.search3

import actions.SettingsAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Destination content of the second "SyncLogin" registration: the sign-in screen on its themed
 * surface (AddEngineNavigation), with the sync callback.
 */
fun SecondSyncLoginRoute(navController: NavHostController, onSyncChanged: SettingsAction): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AddEngineNavigation.show(navController, onSyncChanged, Modifier)
}
