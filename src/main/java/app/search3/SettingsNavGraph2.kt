package app.search3

import actions.ArchiveSettingsHolder
import actions.SettingsAction
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Registers every settings destination on the builder. The route strings must match the ones
 * passed to navigate and popBackStack, such as "Root" in PopToRootAction.
 */
internal class SettingsNavGraph2(
    private val navController: NavHostController,
    private val onSyncChanged: SettingsAction,
    private val onArchiveChanged: SettingsAction,
    private val onSearchChanged: SettingsAction,
    private val onClearDataChanged: ArchiveSettingsHolder,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // Read into locals once so every route content built below captures the same instances.
        val navController = this@SettingsNavGraph2.navController
        val onSyncChanged = this@SettingsNavGraph2.onSyncChanged
        val onArchiveChanged = this@SettingsNavGraph2.onArchiveChanged
        val onSearchChanged = this@SettingsNavGraph2.onSearchChanged
        val onClearDataChanged = this@SettingsNavGraph2.onClearDataChanged
        // PopToRootAction pops back to this route by name, so renaming it breaks that action.
        builder.composable("Root", content = SettingsNavContent.root)
        builder.composable("Settings", content = composableLambdaInstance(-795099648, true, SettingsRoute(navController, onSyncChanged)))
        builder.composable("ColorPicker", content = composableLambdaInstance(-1222369377, true, ColorPickerRoute(navController)))
        builder.composable("SiteSettings", content = composableLambdaInstance(-1649639106, true, SiteSettingsRoute(navController)))
        builder.composable("AppIcon", content = composableLambdaInstance(-2076908835, true, AppIconRoute(navController)))
        builder.composable("SearchEngine", content = composableLambdaInstance(1790788732, true, SearchEngineRoute(navController)))
        // Languages and ArchiveAfter share SimpleRoute and are told apart only by the integer
        // passed in, 1 here and 0 below.
        builder.composable("Languages", content = composableLambdaInstance(1363519003, true, SimpleRoute(navController, 1)))
        builder.composable("Licenses", content = composableLambdaInstance(936249274, true, LicensesRoute(navController)))
        // filename is a required string path segment. A LicenseText route without it matches no
        // destination.
        val list = listOf(navArgument("filename") { type = NavType.StringType })
        builder.composable("LicenseText/{filename}", list, content = composableLambdaInstance(508979545, true, LicenseTextRoute(navController)))
        builder.composable("SyncLogin", content = composableLambdaInstance(81709816, true, SyncLoginRoute(navController, onSyncChanged)))
        // Archive receives the archive callback and the search callback, in that order.
        builder.composable("Archive", content = composableLambdaInstance(1793362572, true, ArchiveRoute(navController, onArchiveChanged, onSearchChanged)))
        builder.composable("ArchiveAfter", content = composableLambdaInstance(1366092843, true, SimpleRoute(navController, 0)))
        builder.composable("ClearData", content = composableLambdaInstance(938823114, true, ArchiveSettingsRoute(navController, onClearDataChanged)))
        builder.composable("SyncLogin", content = composableLambdaInstance(511553385, true, SecondSyncLoginRoute(navController, onSyncChanged)))
        builder.composable("SyncSidebar", content = composableLambdaInstance(84283656, true, ArchiveItemContent(navController, onSyncChanged)))
    }
}
