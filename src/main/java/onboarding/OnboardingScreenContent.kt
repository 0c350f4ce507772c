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
import ui.GradientBackground
import app.ui.compose.ThemedSurface

@Composable
private fun OnboardingScreenContent(
    state: OnboardingState,
    viewModel: OnboardingViewModel,
    scope: RoleRequester,
    launcher: ActivityResultLauncher<Intent>,
) {
    val onboardingColors = LocalOnboardingColors.current

    // Fundo: gradiente ou imagem, conforme o passo
    val (backgroundType, backgroundRes) = when (state.step) {
        OnboardingStep.Welcome -> null to R.drawable.background_welcome
        OnboardingStep.MakeDefault -> onboardingColors.redBackground to null
        OnboardingStep.SelectEngine -> onboardingColors.blueBackground to null
        OnboardingStep.ConfigureEngine -> onboardingColors.blueBackground to null
        OnboardingStep.Pin -> onboardingColors.skyBackground to null
        OnboardingStep.Completed -> null to R.drawable.background_completed
    }

    backgroundType?.let { bgType ->
        GradientBackground(
            backgroundType = bgType,
            modifier = Modifier.fillMaxSize(),
        )
        // This is emitted right after the gradient, so it lies over it.
        ThemedSurface(
            Modifier.fillMaxSize(),
            false,
            0f,
            0f,
            0f,
        )
    }

    // Crop fills the whole area, keeping the aspect ratio and trimming the overflowing edges.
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

    // The container is transparent so the background emitted before the scaffold shows through
    // behind its content.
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
