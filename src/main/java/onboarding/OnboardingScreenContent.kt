/*
 * Paints a per-step background, either a gradient or a cropped image, then lays a transparent
 * Scaffold over it that hosts the onboarding content with the Scaffold's padding. The step in
 * state picks exactly one of the two background kinds, and each is composed only when its value is
 * non-null.
 */
package onboarding

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.browser.webview.RoleRequester
import company.thebrowser.arc.R
import app.ui.compose.GradientBackground
import app.ui.compose.ThemedSurface

@Composable
internal fun OnboardingScreenContent(
    state: OnboardingState,
    viewModel: OnboardingViewModel,
    scope: RoleRequester,
    launcher: ActivityResultLauncher<Intent>,
) {
    // Gradient colors come from the composition local supplied by OnboardingHost.
    val onboardingColors = OnboardingHost.LocalOnboardingColors.current

    // Fundo: gradiente ou imagem, conforme o passo
    val (backgroundType, backgroundRes) = when (state.step) {
        // The when has no else, so it must cover every OnboardingStep; a new step fails to compile
        // until it gets a branch here.
        OnboardingStep.Landing -> null to R.drawable.background_welcome
        OnboardingStep.MeetArc -> onboardingColors.redBackground to null
        // Both browse-for-me steps share the blue gradient.
        OnboardingStep.BrowseForMeIntro -> onboardingColors.blueBackground to null
        OnboardingStep.BrowseForMeResult -> onboardingColors.blueBackground to null
        OnboardingStep.EnableAdBlock -> onboardingColors.skyBackground to null
        OnboardingStep.SetDefaultBrowser -> null to R.drawable.background_completed
    }

    backgroundType?.let { bgType ->
        GradientBackground(
            background = bgType,
            modifier = Modifier.fillMaxSize(),
        )
        // Composed after the gradient, so this full-size surface is layered over it.
        ThemedSurface(
            Modifier.fillMaxSize(),
            false,
            0f,
            0f,
            0f,
        )
    }

    // Crop scales the image to cover the whole screen, clipping what overflows.
    backgroundRes?.let { resId ->
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .paint(
                    painter = painterResource(resId),
                    contentScale = ContentScale.Crop,
                )
        )
    }

    Scaffold(
        containerColor = Color.Transparent,
    ) { paddingValues ->
        OnboardingScaffoldContent(
            state = state,
            viewModel = viewModel,
            scope = scope,
            launcher = launcher,
            paddingValues = paddingValues
        )
    }
}
