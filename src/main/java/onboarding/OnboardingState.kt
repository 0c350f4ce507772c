package onboarding

import onboarding2.B4MSuggestion

/**
 * Immutable UI State for the Onboarding Screen.
 */
data class OnboardingState(
    val step: OnboardingStep,
    val b4mSuggestions: List<B4MSuggestion>,
    val selectedB4MSuggestionIndex: Int
)
