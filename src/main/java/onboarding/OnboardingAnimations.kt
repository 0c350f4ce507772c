package onboarding

import androidx.compose.runtime.Composable
import dialog.EmptyState
import app.dialog.IntroHeader
import app.dialog.IntroOptions
import app.dialog.ProgressDialog
import r.u_2

/**
 * Content lambdas shown inside OnboardingAnimatedVisibility.
 */
internal object OnboardingAnimations {

    /**
     * Held in an object, so each content lambda is built once and the same instance is reused on
     * every use.
     */
    val firstStepContent: @Composable u_2.() -> Unit = {
        IntroHeader()
    }

    val secondStepContent: @Composable u_2.() -> Unit = {
        IntroOptions()
    }

    val thirdStepContent: @Composable u_2.() -> Unit = {
        ProgressDialog()
    }

    val fourthStepContent: @Composable u_2.() -> Unit = {
        EmptyState()
    }
}
