package app.search3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.picker.ColorPickerScreen

/**
 * Destination content for the settings route "ColorPicker".
 */
fun ColorPickerRoute(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    ColorPickerScreen(navController)
}
