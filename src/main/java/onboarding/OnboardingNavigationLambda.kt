/*
 * Wraps a call to OnboardingScreens.StepProgressBar in a function object that takes a k_2 and an
 * Int, so the captured state, progress and click handlers can be replayed later.
 */
package onboarding

import X.O0_2
import X.k_2

internal class OnboardingNavigationLambda(
    private val state: State,
    private val progress: Float,
    private val onLetsGoClicked: () -> Unit,
    private val onNextClicked: () -> Unit,
    private val onSetDefaultClicked: () -> Unit,
    private val onSkipClicked: () -> Unit,
    private val changed: Int
) : (k_2, Int) -> Unit {

    override fun invoke(composable: k_2, i: Int) {
        // The callbacks go in a different order from the constructor: next, skip, set-default,
        // then lets-go. The incoming i is ignored, and the flags are changed with bit 0 set.
        OnboardingScreens.StepProgressBar(
            state,
            progress,
            onNextClicked,
            onSkipClicked,
            onSetDefaultClicked,
            onLetsGoClicked,
            composable,
            O0_2.a(changed or 1)
        )
        return
    }

}
