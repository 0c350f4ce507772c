package app.search3

class NavigateAction(
    val navController: p2.E_2,
    val classId: Int
) : () -> Unit {
    /**
     * classId 0 navigates to ScopeUpdateRecord.Archive. Any other id calls m() first and then sets
     * showOnboarding to true.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                NavigationHostKt.navigate(navController, ScopeUpdateRecord.Archive)
            }
            else -> {
                navController.m()
                AppPreferences.showOnboarding = true
            }
        }
    }
}
