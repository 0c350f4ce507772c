/*
 * Registers the settings destinations on a NavGraphBuilder, one composable per route string. Each
 * destination gets a content lambda built from the shared navigation controller and, where needed,
 * one of the callbacks. The callback for sync changes reaches Settings, both SyncLogin
 * registrations and SyncSidebar. Only LicenseText takes an argument, a string filename read from
 * the route path. Languages and ArchiveAfter share SimpleRoute and differ only by the integer
 * passed to it.
 */
package app.search3

import actions.ArchiveSettingsHolder
import actions.SettingsAction
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

internal class SettingsNavGraph2(
    private val navController: NavHostController,
    private val onSyncChanged: SettingsAction,
    private val onArchiveChanged: SettingsAction,
    private val onSearchChanged: SettingsAction,
    private val onClearDataChanged: ArchiveSettingsHolder,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        val navController = this@SettingsNavGraph2.navController
        val onSyncChanged = this@SettingsNavGraph2.onSyncChanged
        val onArchiveChanged = this@SettingsNavGraph2.onArchiveChanged
        val onSearchChanged = this@SettingsNavGraph2.onSearchChanged
        val onClearDataChanged = this@SettingsNavGraph2.onClearDataChanged
        // Root uses shared static content that captures neither the controller nor any callback.
        builder.composable("Root", content = SettingsNavContent.root)
        builder.composable("Settings", content = SettingsRoute(navController, onSyncChanged))
        builder.composable("ColorPicker", content = ColorPickerRoute(navController))
        builder.composable("SiteSettings", content = SiteSettingsRoute(navController))
        builder.composable("AppIcon", content = AppIconRoute(navController))
        builder.composable("SearchEngine", content = SearchEngineRoute(navController))
        builder.composable("Languages", content = SimpleRoute(navController, 1))
        builder.composable("Licenses", content = LicensesRoute(navController))
        // The filename argument is typed as a string, so a path like LicenseText/notice fills it
        // with "notice".
        val list = listOf(navArgument("filename") { type = NavType.StringType })
        builder.composable("LicenseText/{filename}", list, content = LicenseTextRoute(navController))
        builder.composable("SyncLogin", content = SyncLoginRoute(navController, onSyncChanged))
        // Archive receives two callbacks, the archive-changed one and the search-changed one, and
        // ArchiveRoute forwards both to its screen.
        builder.composable("Archive", content = ArchiveRoute(navController, onArchiveChanged, onSearchChanged))
        builder.composable("ArchiveAfter", content = SimpleRoute(navController, 0))
        // ClearData is the only destination given the ArchiveSettingsHolder instead of a
        // SettingsAction.
        builder.composable("ClearData", content = ArchiveSettingsRoute(navController, onClearDataChanged))
        builder.composable("SyncLogin", content = SecondSyncLoginRoute(navController, onSyncChanged))
        builder.composable("SyncSidebar", content = ArchiveItemContent(navController, onSyncChanged))
    }
}
