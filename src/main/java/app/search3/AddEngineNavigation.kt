package app.search3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.ui.compose.ThemedSurface

object AddEngineNavigation {
    @Composable
    fun show(navController: NavController, actions: IBrowserActions, modifier: Modifier = Modifier) {
        // Wraps SyncLoginScreen in ThemedSurface, passing the navigation controller and actions
        // through.
        ThemedSurface(false, true) {
            app.search3.SyncLoginScreen(
                navController = navController,
                modifier = Modifier,
                actions = actions
            )
        }
    }
}
