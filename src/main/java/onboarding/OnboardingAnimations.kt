/*
 * Holds four composable content lambdas, each an extension on AnimatedVisibilityScope that shows
 * one dialog piece: the title, the options, a ProgressDialog, then an EmptyState. Each is a val on
 * an object, so every read returns the same lambda instance.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope
import app.dialog.EmptyState
import app.dialog.showOptions
import app.dialog.showTitle
import app.dialog.ProgressDialog

/**
 * Content lambdas shown inside OnboardingAnimatedVisibility.
 */
internal object OnboardingAnimations {

    val firstStepContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        showTitle()
    }

    val secondStepContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        showOptions()
    }

    val thirdStepContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        ProgressDialog()
    }

    val fourthStepContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        EmptyState()
    }
}
