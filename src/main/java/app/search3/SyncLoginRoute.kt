package app.search3

import actions.SettingsAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Destination for "SyncLogin". It passes on the same sync callback that the Settings route
 * receives.
 */
class SyncLoginRoute(
    private val navController: NavHostController,
    private val onSyncChanged: SettingsAction,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        SyncLoginScreen(navController, onSyncChanged, null, composer, 0)
    }
}
