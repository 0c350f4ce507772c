package app.ui.compose

import androidx.navigation.NavHostController
import app.state.ArcScreenState

class ArcScreenEffect(
    private val screenState: ArcScreenState,
    private val navController: NavHostController
) {
    /**
     * Pops back to "Root" and keeps it, without saving state. b() runs only if at least one
     * destination was popped.
     */
    suspend fun invokeSuspend() {
        if (screenState.activeSheet != null) {
            if (navController.popBackStack("Root", false, false)) {
                navController.b()
            }
        }
    }
}
