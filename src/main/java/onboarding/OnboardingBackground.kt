package onboarding

import androidx.compose.ui.graphics.Color

/**
 * Base color and highlight color of an onboarding background.
 */
data class OnboardingBackground(val backgroundColor: Color, val gradientColor: Color)
