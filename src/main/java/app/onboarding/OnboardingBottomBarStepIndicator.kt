/*
 * step is (completed dots, total dots); completeColor fills the completed ones.
 */
package app.onboarding

import androidx.compose.ui.graphics.Color

data class OnboardingBottomBarStepIndicator(
    val step: Pair<Int, Int>,
    val completeColor: Color
)
