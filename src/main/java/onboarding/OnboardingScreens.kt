/*
 * Builds the onboarding flow UI in Compose. OnboardingRoute gets the OnboardingViewModel and
 * collects its state. It registers a launcher for the default-browser activity result and starts
 * an effect loop, then renders OnboardingScreenContent inside OnboardingHost. The per-step pieces
 * all switch on state.step. OnboardingSteps stacks one AnimatedStepVisibility per step, so only
 * the matching step is visible. StepProgressBar and StepIndicatorLine choose the bottom bar's
 * buttons, indicator and colors for that step from LocalOnboardingColors, which OnboardingHost
 * provides.
 */
package onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.drawBehind
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.dialog.OnboardingBrowseForMeIntroStep
import app.dialog.OnboardingBrowseForMeResultStep
import app.onboarding.OnboardingBottomBar
import app.onboarding.OnboardingBottomBarActionButton
import app.onboarding.OnboardingBottomBarStepIndicator
import app.browser.webview.StateHolders
import androidx.compose.material3.MaterialTheme
import company.thebrowser.arc.R

object OnboardingScreens {

    @Composable
    fun AnimatedStepVisibility(
        step: OnboardingStep,
        target: OnboardingStep,
        enter: Boolean = true,
        exit: Boolean = true,
        content: @Composable AnimatedVisibilityScope.() -> Unit,
    ) {
        // Content is visible only while step equals target. With a width of 1080 px, entering
        // slides in from x = 1080 to 0 and exiting slides out to x = −1080. Either direction can
        // be switched off, and the content then appears or vanishes at once.
        AnimatedVisibility(
            visible = step == target,
            enter = if (enter) slideInHorizontally { fullWidth -> fullWidth } else EnterTransition.None,
            exit = if (exit) slideOutHorizontally { fullWidth -> -fullWidth } else ExitTransition.None,
            content = content,
        )
    }

    @Composable
    fun OnboardingRoute(
        deferredAction: () -> Any?,
    ) {
        // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
        // recomposition and configuration changes reuse the same view model and state.
        val viewModel: OnboardingViewModel = viewModel()
        // Collection pauses while the lifecycle is below STARTED, so state updates stop reaching
        // the UI while the screen is in the background.
        val state by viewModel.state.collectAsStateWithLifecycle()

        // The value read from StateHolders.placeholderState is passed on unchanged as the scope
        // argument of OnboardingScreenContent.
        val defaultBrowserRoleRequester = StateHolders.placeholderState.current
        // onResult ignores the ActivityResult, so onDefaultBrowserRoleResult runs whatever result
        // code the started activity returns.
        val roleLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { _ -> viewModel.onDefaultBrowserRoleResult() },
        )
        val lifecycleOwner = LocalLifecycleOwner.current
        // Handles the view model's one-off effects while this route is shown.
        LaunchedEffect(viewModel.effectKey) {
            // This effect restarts when effectKey changes and is cancelled when the route leaves
            // composition. The effect handler therefore runs only while the route is shown, and it
            // also gets deferredAction and the lifecycle owner.
            OnboardingEffect(viewModel, lifecycleOwner, deferredAction).collectEffects()
        }

        // Wrapping the content here gives every composable below the OnboardingColors instance
        // that StepProgressBar and StepIndicatorLine read.
        OnboardingHost {
            OnboardingScreenContent(
                state = state,
                viewModel = viewModel,
                scope = defaultBrowserRoleRequester,
                launcher = roleLauncher,
            )
        }
    }

    @Composable
    fun StepProgressBar(
        state: OnboardingState,
        progress: Float,
        onNextClicked: () -> Unit,
        onSkipClicked: () -> Unit,
        onSetDefaultClicked: () -> Unit,
        onLetsGoClicked: () -> Unit,
    ) {
        val colors = OnboardingHost.LocalOnboardingColors.current
        // These three vals have no initializer. Each branch of the when must assign all of them
        // before OnboardingBottomBar reads them. The when has no else branch, so each step value
        // needs its own branch.
        val skipButton: OnboardingBottomBarActionButton?
        val continueButton: OnboardingBottomBarActionButton?
        val stepIndicator: OnboardingBottomBarStepIndicator?
        val bottomBarBg = when (state.step) {
            // The landing step uses a larger 18 sp, normal-weight Next button on a transparent
            // background, and shows no step indicator.
            OnboardingStep.Landing -> {
                val next = OnboardingBottomBarActionButton(
                    text = stringResource(R.string.meet_arc_next),
                    style = MaterialTheme.typography.labelLarge.copy(fontSize = 18.sp, fontWeight = FontWeight.Normal),
                    textColor = colors.textWhite,
                    backgroundColor = colors.bgIndicatorCTATransparent,
                    onClicked = onNextClicked,
                )

                skipButton = null
                continueButton = next
                stepIndicator = null
                colors.bgLandingBottomBar
            }

            OnboardingStep.MeetArc -> {
                val bar = OnboardingBottomBarStepIndicator(
                    step = state.step.position,
                    completeColor = colors.indicatorCompletePink,
                )
                val next = OnboardingBottomBarActionButton(
                    text = stringResource(R.string.meet_arc_next),
                    style = MaterialTheme.typography.labelLarge,
                    textColor = colors.textWhite,
                    backgroundColor = colors.bgIndicatorCTABlue,
                    onClicked = onNextClicked,
                )

                skipButton = null
                continueButton = next
                stepIndicator = bar
                colors.bgMeetArcBottomBar
            }

            // In this step the bar shows only the indicator, with no action buttons.
            OnboardingStep.BrowseForMeIntro -> {
                val bar = OnboardingBottomBarStepIndicator(
                    step = state.step.position,
                    completeColor = colors.indicatorCompleteBlue,
                )

                skipButton = null
                continueButton = null
                stepIndicator = bar
                colors.bgBrowseForMeIntroBottomBar
            }

            // The button built here is named skip and calls onSkipClicked, but it fills the
            // continue slot, not the skip slot.
            OnboardingStep.BrowseForMeResult -> {
                val bar = OnboardingBottomBarStepIndicator(
                    step = state.step.position,
                    completeColor = colors.indicatorCompleteBlue,
                )
                val skip = OnboardingBottomBarActionButton(
                    text = stringResource(R.string.next_button_text),
                    style = MaterialTheme.typography.labelLarge,
                    textColor = colors.textWhite,
                    backgroundColor = colors.bgIndicatorCTABlue,
                    onClicked = onSkipClicked,
                )

                skipButton = null
                continueButton = skip
                stepIndicator = bar
                colors.bgBrowseForMeResultBottomBar
            }

            OnboardingStep.EnableAdBlock -> {
                val bar = OnboardingBottomBarStepIndicator(
                    step = state.step.position,
                    completeColor = colors.indicatorCompleteBlue,
                )
                // It uses the same text, styling and onSkipClicked callback as the result step, so
                // both steps advance the same way.
                val skip = OnboardingBottomBarActionButton(
                    text = stringResource(R.string.next_button_text),
                    style = MaterialTheme.typography.labelLarge,
                    textColor = colors.textWhite,
                    backgroundColor = colors.bgIndicatorCTABlue,
                    onClicked = onSkipClicked,
                )

                skipButton = null
                continueButton = skip
                stepIndicator = bar
                colors.bgEnableAdBlockBottomBar
            }

            OnboardingStep.SetDefaultBrowser -> {
                // The transparent, blue-text button calls onLetsGoClicked, and the filled button
                // calls onSetDefaultClicked. This is the only step that fills both slots.
                val skip = OnboardingBottomBarActionButton(
                    text = stringResource(R.string.set_default_browser_skip_button_text),
                    style = MaterialTheme.typography.labelLarge,
                    textColor = colors.textBlue,
                    backgroundColor = colors.bgIndicatorCTATransparent,
                    onClicked = onLetsGoClicked,
                )
                val bar = OnboardingBottomBarStepIndicator(
                    step = state.step.position,
                    completeColor = colors.indicatorCompletePink,
                )
                val next = OnboardingBottomBarActionButton(
                    text = stringResource(R.string.set_default_browser_set_button_text),
                    style = MaterialTheme.typography.labelLarge,
                    textColor = colors.textWhite,
                    backgroundColor = colors.bgIndicatorCTABlue,
                    onClicked = onSetDefaultClicked,
                )

                skipButton = skip
                continueButton = next
                stepIndicator = bar
                colors.bgSetDefaultBrowserBottomBar
            }
        }

        // skipButton is passed as primaryAction and continueButton as secondaryAction. progress is
        // used directly as dp padding, so progress 24f gives 24 dp.
        OnboardingBottomBar(
            backgroundColor = bottomBarBg,
            bottomPadding = progress.dp,
            primaryAction = skipButton,
            stepIndicator = stepIndicator,
            secondaryAction = continueButton,
        )
    }

    @Composable
    fun OnboardingSteps(
        state: OnboardingState,
        onSuggestionSelected: (Int) -> Unit,
    ) {
        // The AnimatedVisibilityScope receiver is passed on, so the step animation can coordinate
        // with this enter and exit.
        AnimatedStepVisibility(state.step, OnboardingStep.Landing) {
            OnboardingAnimations.firstStepContent(this)
        }
        AnimatedStepVisibility(state.step, OnboardingStep.MeetArc) {
            OnboardingAnimations.secondStepContent(this)
        }
        // Intro has no exit slide and Result has no enter slide, so going from intro to result
        // swaps the content in place instead of sliding it.
        AnimatedStepVisibility(state.step, OnboardingStep.BrowseForMeIntro, exit = false) {
            OnboardingBrowseForMeIntroStep(state.b4mSuggestions, onSuggestionSelected)
        }
        AnimatedStepVisibility(state.step, OnboardingStep.BrowseForMeResult, enter = false) {
            // The index must be within b4mSuggestions whenever this content composes, which
            // includes its exit animation. An out-of-range index throws IndexOutOfBoundsException.
            OnboardingBrowseForMeResultStep(state.b4mSuggestions[state.selectedB4MSuggestionIndex])
        }
        AnimatedStepVisibility(state.step, OnboardingStep.EnableAdBlock) {
            OnboardingAnimations.thirdStepContent(this)
        }
        AnimatedStepVisibility(state.step, OnboardingStep.SetDefaultBrowser) {
            OnboardingAnimations.fourthStepContent(this)
        }
    }

    @Composable
    fun StepIndicatorLine(
        state: OnboardingState,
        progress: Float,
        modifier: Modifier,
    ) {
        val colors = OnboardingHost.LocalOnboardingColors.current
        // The height is progress / 80, done in float arithmetic. For example, progress 160 gives 2
        // dp, and progress 40 gives 0.5 dp.
        val lineHeight = progress / 20 / 4

        // Each step's line color matches that step's bottom bar background, so the line blends
        // with the bar that StepProgressBar picks.
        val lineColor = when (state.step) {
            OnboardingStep.Landing -> colors.bgLandingBottomBar
            OnboardingStep.MeetArc -> colors.bgMeetArcBottomBar
            OnboardingStep.BrowseForMeIntro -> colors.bgBrowseForMeIntroBottomBar
            OnboardingStep.BrowseForMeResult -> colors.bgBrowseForMeResultBottomBar
            OnboardingStep.EnableAdBlock -> colors.bgEnableAdBlockBottomBar
            OnboardingStep.SetDefaultBrowser -> colors.bgSetDefaultBrowserBottomBar
        }

        // The caller's modifier comes first, and then the height is set. drawBehind fills the
        // whole spacer area with lineColor.
        Spacer(
            modifier
                .height(lineHeight.dp)
                .drawBehind { drawRect(lineColor) }
        )
    }
}
