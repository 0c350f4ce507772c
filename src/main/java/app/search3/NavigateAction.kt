package app.search3

import androidx.navigation.NavHostController

class NavigateAction(
    val navController: NavHostController,
    val classId: Int
) : () -> Unit {
    /**
     * classId 0 navigates to the Archive route. Any other id pops the back stack first and then sets
     * showOnboarding to true.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                navigateToRoute(navController, SettingsRoutes.Archive)
            }
            else -> {
                navController.popBackStack()
                AppPreferences.showOnboarding = true
            }
        }
    }
}
