package onboarding

import q0.B_2
import q0.z_2

/**
 * Every field has a default, so OnboardingColors() gives the whole palette; override single
 * entries by name or with copy. The two BrowseForMe bottom bars share one value but stay separate
 * fields so either can change alone.
 */
data class OnboardingColors(
    val bgLandingBottomBar: z_2 = B_2.b(0xFFFFFF),
    val bgMeetArcBottomBar: z_2 = B_2.d(0xFFFEE2E0),
    val bgMeetArcItem: z_2 = B_2.d(0xCCFFFFFF),
    val bgBrowseForMeIntroBottomBar: z_2 = B_2.d(0xFFE7E8FE),
    val bgBrowseForMeResultBottomBar: z_2 = B_2.d(0xFFE7E8FE),
    val bgEnableAdBlockBottomBar: z_2 = B_2.d(0xFFDFF3FA),
    val gradientAdBlock: z_2 = B_2.d(0xFF42C7EE),
    val bgSetDefaultBrowserBottomBar: z_2 = B_2.d(0xFFFEE2E0),
    val textWhite: z_2 = B_2.d(0xFFFFFFFF),
    val textBlue: z_2 = B_2.d(0xFF3139FB),
    val textBlueSecondary: z_2 = B_2.d(0xFF0F114B),
    val textBlueTertiary: z_2 = B_2.b(0x590F114B),
    val textBlack: z_2 = B_2.d(0xFF1C1B1F),
    val bgIndicatorCTABlue: z_2 = B_2.d(0xFF084DFF),
    val bgIndicatorCTATransparent: z_2 = B_2.b(0xFFFFFF),
    val indicatorCompleteBlue: z_2 = B_2.d(0xFF084DFF),
    val indicatorCompletePink: z_2 = B_2.d(0xFFEC6168),
    val indicatorIncomplete: z_2 = B_2.b(0x14000000),
    val arrowGradientStart: z_2 = B_2.d(0xFF5C56E4),
    val arrowGradientEnd: z_2 = B_2.d(0xFFE04B76),
    val redBackground: OnboardingBackground = OnboardingBackground(B_2.d(0xFFE1686E), B_2.d(0xFFFFBCBC)),
    val blueBackground: OnboardingBackground = OnboardingBackground(B_2.d(0xFF3339F1), B_2.d(0xFF6B6FFF)),
    val skyBackground: OnboardingBackground = OnboardingBackground(B_2.d(0xFF6DBAD9), B_2.d(0xFF9CE6FF))
)
