package app.search3

import androidx.navigation.NavController

/** Settings routes opened from rows of other settings pages; each name is its route string. */
enum class SettingsRoutes {
    AppIcon,
    Archive,
    ArchiveAfter,
    Licenses,
}

fun navigateToRoute(navController: NavController, route: SettingsRoutes) = navController.navigate(route.name)
