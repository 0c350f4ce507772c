/*
 * Collects view-model events while the owner is started. On completion it runs the caller's
 * callback, then clears the onboarding preference.
 */
package onboarding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.search3.AppPreferences
import kotlinx.coroutines.flow.FlowCollector

internal class OnboardingEffect(
    private val viewModel: OnboardingViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val onStarted: () -> Any?,
) {

    /**
     * Suspends until the calling coroutine is cancelled; collection stops when the lifecycle drops
     * below STARTED and restarts when it returns.
     */
    suspend fun collectEffects() {
        viewModel.effects
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect(OnboardingEffectCollector(onStarted))
    }

    private class OnboardingEffectCollector(
        private val onStarted: () -> Any?,
    ) : FlowCollector<OnboardingEvent> {

        override suspend fun emit(value: OnboardingEvent) {
            when (value) {
                is OnboardingEvent.FlowCompleted -> {
                    // Runs before the preference write, so if the callback throws, onboarding
                    // stays enabled.
                    onStarted.invoke()
                    AppPreferences.showOnboarding = false
                }
            }
        }
    }
}
