package onboarding

import q0.z_2

/**
 * Base color and highlight color of an onboarding background.
 */
data class OnboardingBackground(val color: z_2, val highlight: z_2)
