/*
 * Fills the onboarding box with the step pages and a full-width step indicator pinned to the
 * bottom, forwarding step selection to the view model.
 */
package onboarding

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import onboarding.OnboardingScreens.OnboardingSteps
import onboarding.OnboardingScreens.StepIndicatorLine

@Composable
internal fun BoxWithConstraintsScope.OnboardingBoxContent(state: OnboardingState, viewModel: OnboardingViewModel) {
    OnboardingSteps(state) { viewModel.onStepSelected(it) }

    // Drawn after the steps, so on top; align needs the Box receiver.
    StepIndicatorLine(
        state = state,
        progress = maxWidth.value,
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter),
    )
}
