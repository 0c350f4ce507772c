package app.search3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Content shared by settings routes. "Root" is the start of the settings graph, where no settings
 * page is open: it draws nothing.
 */
object SettingsNavContent {
    val root: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {}
}
