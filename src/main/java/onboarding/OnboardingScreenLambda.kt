/*
 * One function object serving two composables, picked by variant; each gets the stored argument,
 * the k_2 and changed with bit 0 set.
 */
package onboarding

import X.O0_2
import X.k_2
import app.search2.DeferredAction
import dialog.BrowseForMeBox

class OnboardingScreenLambda(
    private val argument: Any,
    private val changed: Int,
    private val variant: Int
) : (k_2, Int) -> Unit {

    override fun invoke(composable: k_2, i: Int) {
        val updatedFlags = O0_2.a(changed or 1)
        // Variant 0 casts argument to DeferredAction for OnboardingRoute. Any other value casts it
        // to j0.i for BrowseForMeBox, and a mismatched argument throws ClassCastException.
        when (variant) {
            0 -> {
                OnboardingScreens.OnboardingRoute(argument as DeferredAction, composable, updatedFlags)
                return
            }
            else -> {
                BrowseForMeBox(argument as j0.i, composable, updatedFlags)
                return
            }
        }
    }

}
