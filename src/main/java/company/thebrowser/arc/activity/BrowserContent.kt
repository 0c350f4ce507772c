/*
 * Picks the root screen: OnboardingRoute while AppPreferences.showOnboarding is set, otherwise
 * ViewHost showing the activity's state with its ArcCallbacks.
 */
package company.thebrowser.arc.activity

import androidx.compose.runtime.Composable
import onboarding.OnboardingScreens.OnboardingRoute
import app.search3.AppPreferences
import app.search2.ArcCallbacks
import app.search2.ArcView
import app.ui.compose.ViewHost

@Composable
fun BrowserContent(
    activity: BrowserActivity,
    state: ArcView,
) {
    if (AppPreferences.showOnboarding) {
        // Onboarding receives only the post-onboarding suggestion callback, not the full callbacks
        // object.
        OnboardingRoute((activity.viewModel.callbacks as ArcCallbacks).onPopulatePostOnboardingSuggestion)
    } else {
        ViewHost(
            state,
            activity.viewModel.callbacks as ArcCallbacks,
            null,
        )
    }
}
