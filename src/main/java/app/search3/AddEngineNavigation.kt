package app.search3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import actions.SettingsAction
import app.ui.compose.BrowserTheme

object AddEngineNavigation {
    @Composable
    fun show(navController: NavController, actions: SettingsAction, modifier: Modifier = Modifier) {
        // Wraps SyncLoginScreen in the browser theme (light, dynamic colours), passing the
        // navigation controller and actions through.
        BrowserTheme(false, true) {
            app.search3.SyncLoginScreen(
                navController = navController,
                modifier = modifier,
                actions = actions
            )
        }
    }
}
