/*
 * Shows one of three composables depending on kind. Kind 0 runs the stored content inside
 * OnboardingHost. Kind 1 shows the browse-for-me result step for a suggestion. Any other kind
 * shows ColorPickerScreen.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import onboarding2.B4MSuggestion
import app.picker.ColorPickerScreen
import app.dialog.OnboardingBrowseForMeResultStep

class OnboardingActionLambda(private val kind: Int, private val arg: Any) {
    @Composable
    operator fun invoke() {
        // arg must have the type its kind expects, or the cast throws ClassCastException during
        // composition.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val content = arg as @Composable () -> Unit
                OnboardingHost(content)
            }
            1 -> {
                val suggestion = arg as B4MSuggestion
                OnboardingBrowseForMeResultStep(suggestion)
            }
            else -> {
                val navigator = arg as NavController
                ColorPickerScreen(navigator)
            }
        }
    }
}
