package app.search3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController


/**
 * Destination content for the settings route "SiteSettings" (the global blocker settings).
 */
fun SiteSettingsRoute(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    LicenseDetailScreen(navController)
}
