package onboarding

sealed class OnboardingAction {

    /**
     * Both fields are optional; a plain CtaClicked() carries neither selection nor index.
     */
    data class CtaClicked(
        val selection: Selection? = null,
        val selectedB4MSuggestionIndex: Int? = null
    ) : OnboardingAction()

    /** Ends the flow from any step. */
    data object Finish : OnboardingAction()

}
