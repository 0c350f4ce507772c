package app.search3

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.navigation.ScreenBackHandler
import actions.SettingsAction
import app.sidebar.SidebarCache

@Composable
fun SyncLoginScreen(navController: NavController, modifier: Modifier, actions: SettingsAction) {
    ScreenBackHandler("SyncLoginScreen", onBack = { navController.popBackStack() })

    // A null uid means no account is signed in.
    val userUid = SidebarCache.authUidState.collectAsStateWithLifecycle().value

    // Leave the login screen once the account is signed in
    LaunchedEffect(userUid) {
        if (userUid != null) {
            // This also runs on first composition, so opening the screen while already signed in
            // closes it at once.
            navController.popBackStack()
        }
    }
    // Once the account's sync key is set (a sign-in), go on to the synced sidebar.
    val loginState = SidebarCache.contextState.collectAsStateWithLifecycle().value
    LaunchedEffect(loginState) { SyncSidebarEffect(loginState, navController as NavHostController) }
    Surface {
        SyncLoginForm(actions, modifier, navController).Content()
    }
}
