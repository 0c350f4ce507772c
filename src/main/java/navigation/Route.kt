package navigation

import androidx.navigation.NavController

/** Settings routes that pages outside the settings graph open; each name is its route string. */
enum class Route {
    SyncLogin,
    SyncSidebar,
}

/** Opens [route] in the settings graph of [navController]. */
fun navigateToRoute(navController: NavController, route: Route) = navController.navigate(route.name)

/** Opens [route] in this settings graph. */
@JvmName("navigateToRouteFrom")
fun NavController.navigateToRoute(route: Route) = navigateToRoute(this, route)
