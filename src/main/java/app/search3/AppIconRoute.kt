package app.search3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.foundation.lazy.grid.items
import app.settings.AppIconItem
import app.settings.settingsScaffold
import company.thebrowser.arc.R

/**
 * Destination content for the settings route "AppIcon": a grid of the launcher icons; picking one
 * switches the launcher to it.
 */
fun AppIconRoute(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val context = LocalContext.current
    val current = remember(context) { AppIcon.current(context) }
    val choice = remember(context) { mutableStateOf(current) }
    LaunchedEffect(choice.value) {
        if (choice.value != AppIcon.current(context)) AppIcon.select(context, choice.value)
    }
    settingsScaffold(navController, stringResource(R.string.settings_app_icon), scrollable = false) { padding ->
        LazyVerticalGrid(GridCells.Fixed(2), contentPadding = padding) {
            items(AppIcon.entries) { icon -> AppIconItem(icon, current, choice) }
        }
    }
}
