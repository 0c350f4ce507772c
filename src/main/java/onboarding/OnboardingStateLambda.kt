/*
 * Captures a state, progress and modifier, and on each call renders
 * OnboardingScreens.StepIndicatorLine with them. It passes changed with bit 0 set and ignores the
 * incoming Int.
 */
package onboarding

import X.O0_2
import X.k_2

internal class OnboardingStateLambda(
    private val state: State,
    private val progress: Float,
    private val modifier: j0.i,
    private val changed: Int
) : (k_2, Int) -> Unit {

    override fun invoke(composable: k_2, i: Int) {
        OnboardingScreens.StepIndicatorLine(
            state,
            progress,
            modifier,
            composable,
            O0_2.a(changed or 1)
        )
        return
    }

}
