package app.search3

import actions.SettingsAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Destination for "Archive". Neither the back stack entry nor the scope is read, so the screen
 * gets no route arguments.
 */
class ArchiveRoute(
    private val navController: NavHostController,
    private val onArchive: SettingsAction,
    private val onArchiveAfter: SettingsAction,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        ArchiveScreen(navController, onArchive, onArchiveAfter, null, composer, 0)
    }
}
