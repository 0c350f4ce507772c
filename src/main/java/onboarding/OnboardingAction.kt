package onboarding

sealed class OnboardingAction {

    /**
     * Both fields are optional; a plain CTAClicked() carries neither selection nor index.
     */
    data class CTAClicked(
        val selection: Selection? = null,
        val selectedB4MSuggestionIndex: Int? = null
    ) : OnboardingAction()

}
