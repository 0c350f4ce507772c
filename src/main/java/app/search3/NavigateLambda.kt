/*
 * Click action that navigates to one of three settings routes: kind 0 opens AppIcon, 1 opens
 * ArchiveAfter, and any other value, such as 5, opens Licenses.
 */
package app.search3

import androidx.navigation.NavController

class NavigateLambda(
    val navController: NavController,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> navigateToRoute(navController, SettingsRoutes.AppIcon)
            1 -> navigateToRoute(navController, SettingsRoutes.ArchiveAfter)
            else -> navigateToRoute(navController, SettingsRoutes.Licenses)
        }
    }
}
