/*
 * Stacks the step area above the bottom control bar and wires each bar button to a view model
 * action, except the default-browser button, which starts a role request through the given
 * launcher.
 */
package onboarding

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.browser.webview.RoleRequester

@Composable
internal fun OnboardingScaffoldContent(
    state: OnboardingState,
    viewModel: OnboardingViewModel,
    scope: RoleRequester,
    launcher: ActivityResultLauncher<Intent>,
    paddingValues: PaddingValues,
) {
    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives this box all the height the bar leaves, and its constraints supply the
        // maxWidth read inside.
        BoxWithConstraints(modifier = Modifier.weight(1f)) {
            OnboardingBoxContent(state, viewModel)
        }

        OnboardingScreens.StepProgressBar(
            state = state,
            progress = paddingValues.calculateBottomPadding().value,
            onNextClicked = viewModel::onClick,
            onSkipClicked = { viewModel.onAction(OnboardingAction.CtaClicked(Selection.NEXT)) },
            onSetDefaultClicked = { scope.launchRoleRequest(launcher) },
            onLetsGoClicked = { viewModel.onAction(OnboardingAction.Finish) },
        )
    }
}
