package onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Onboarding-scoped composition wrapper. Provides [LocalOnboardingColors]
 * to every composable inside the onboarding flow and wraps it in a
 * [MaterialTheme].
 */
object OnboardingHost {
    /**
     * Reads outside the host fall back to a default OnboardingColors() instead of failing.
     */
    val LocalOnboardingColors = androidx.compose.runtime.staticCompositionLocalOf { OnboardingColors() }

    @Composable
    operator fun invoke(
        content: @Composable () -> Unit,
    ) {
        // Static local: a changed provided value recomposes all of content, not only the readers.
        CompositionLocalProvider(LocalOnboardingColors provides OnboardingColors()) {
            MaterialTheme(content = content)
        }
    }
}
