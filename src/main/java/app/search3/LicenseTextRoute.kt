package app.search3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController


/**
 * Destination content for the settings route "LicenseText/{filename}".
 */
fun LicenseTextRoute(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    // The screen shows the last path segment of what it gets, so the file name goes in as one.
    LicenseTextScreen(navController, "LicenseText/" + entry.arguments?.getString("filename"))
}
