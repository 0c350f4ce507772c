/*
 * Dispatches on kind to one of six composables, casting first and second to that target's
 * parameter types; a mismatch throws ClassCastException.
 */
package app.ui.compose

import androidx.compose.runtime.Composable

internal class ComposeWrapper(
    private val kind: Int,
    private val flags: Int,
    private val first: Any,
    private val second: Any,
) {
    @Composable
    operator fun invoke() {
        // 0 gives a theme, 1 a bitmap icon, 2 a gradient background, 3 onboarding steps, 4 a
        // detail section; every other value, negatives included, gives the search header.
        when (kind) {
            0 -> ThemeProvider(first as Theme, second as @Composable () -> Unit)
            1 -> FaviconImages.BitmapIcon(first as android.graphics.Bitmap, second as androidx.compose.ui.Modifier)
            2 -> GradientBackground(first as onboarding.OnboardingBackground, second as androidx.compose.ui.Modifier)
            3 -> app.onboarding.OnboardingSteps(first as onboarding.OnboardingState, second as (String) -> Unit)
            4 -> DetailSections.showDetail(first as app.sidebar.DetailState, second as androidx.compose.ui.Modifier)
            else -> SyncSidebarComposables.renderSearchHeader(first as app.sidebar.SidebarSync.Container, second as (app.sidebar.SidebarSync.Container) -> Unit)
        }
    }
}
