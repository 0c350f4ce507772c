/*
 * Emits FlowCompleted on the view model's events and suspends until emit returns.
 */
package onboarding

import kotlinx.coroutines.CoroutineScope

class OnboardingReduceLambda(private val viewModel: OnboardingViewModel) {
    suspend operator fun invoke(cs: CoroutineScope) {
        viewModel.events.emit(OnboardingEvent.FlowCompleted)
    }
}
