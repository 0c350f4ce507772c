package app.search3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.review.CoordinatorHolder
import app.search2.BuilderAction
import app.settings.settingsScaffold
import app.ui.compose.MultiActionLambda2
import company.thebrowser.arc.R

/**
 * Destination content for the settings route "AppIcon": a grid of the launcher icons (a tap
 * chooses one) and Save, which switches the launcher to the chosen icon and closes the app.
 */
fun AppIconRoute(navController: NavHostController): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val context = LocalContext.current
    val choice = remember(context) { mutableStateOf(AppIcon.current(context)) }
    val onSave = MultiActionLambda2(CoordinatorHolder(context), context, choice.value, 2)
    settingsScaffold(
        navController,
        stringResource(R.string.settings_app_icon),
        scrollable = false,
        actions = { TextButton(onClick = onSave) { Text(stringResource(R.string.settings_save)) } },
    ) { padding ->
        LazyVerticalGrid(GridCells.Fixed(2), contentPadding = padding) { BuilderAction(3, context, choice)(this) }
    }
}
