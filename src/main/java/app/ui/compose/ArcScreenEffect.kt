package app.ui.compose

import androidx.navigation.NavHostController
import app.search2.ArcView

class ArcScreenEffect(
    private val screenState: ArcView,
    private val navController: NavHostController
) {
    /**
     * Pops back to "Root" and keeps it, without saving state. popBackStack itself tells the
     * destination listeners when at least one destination was popped.
     */
    suspend fun invokeSuspend() {
        if (screenState.sheet != null) {
            navController.popBackStack("Root", false, false)
        }
    }
}
