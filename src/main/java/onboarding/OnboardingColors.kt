/*
 * Defines the onboarding palette as one immutable data class in which every color has a default,
 * so callers override only what they need through named arguments or copy(). Each background pairs
 * a base color with a gradient highlight.
 */
package onboarding

import androidx.compose.ui.graphics.Color

/**
 * Hex values are ARGB. The six-digit ones, such as 0xFFFFFF, have alpha 0 and so are fully
 * transparent. In the others the first byte sets opacity: 0xCC is about 80%, 0x59 about 35% and
 * 0x14 about 8%.
 */
data class OnboardingColors(
    val bgLandingBottomBar: Color = Color(0xFFFFFF),
    val bgMeetArcBottomBar: Color = Color(0xFFFEE2E0),
    val bgMeetArcItem: Color = Color(0xCCFFFFFF),
    val bgBrowseForMeIntroBottomBar: Color = Color(0xFFE7E8FE),
    val bgBrowseForMeResultBottomBar: Color = Color(0xFFE7E8FE),
    val bgEnableAdBlockBottomBar: Color = Color(0xFFDFF3FA),
    val gradientAdBlock: Color = Color(0xFF42C7EE),
    val bgSetDefaultBrowserBottomBar: Color = Color(0xFFFEE2E0),
    val textWhite: Color = Color(0xFFFFFFFF),
    val textBlue: Color = Color(0xFF3139FB),
    val textBlueSecondary: Color = Color(0xFF0F114B),
    val textBlueTertiary: Color = Color(0x590F114B),
    val textBlack: Color = Color(0xFF1C1B1F),
    val bgIndicatorCTABlue: Color = Color(0xFF084DFF),
    val bgIndicatorCTATransparent: Color = Color(0xFFFFFF),
    val indicatorCompleteBlue: Color = Color(0xFF084DFF),
    val indicatorCompletePink: Color = Color(0xFFEC6168),
    val indicatorIncomplete: Color = Color(0x14000000),
    val arrowGradientStart: Color = Color(0xFF5C56E4),
    val arrowGradientEnd: Color = Color(0xFFE04B76),
    val redBackground: OnboardingBackground = OnboardingBackground(Color(0xFFE1686E), Color(0xFFFFBCBC)),
    val blueBackground: OnboardingBackground = OnboardingBackground(Color(0xFF3339F1), Color(0xFF6B6FFF)),
    val skyBackground: OnboardingBackground = OnboardingBackground(Color(0xFF6DBAD9), Color(0xFF9CE6FF))
) {
    /** The whole default palette, for Java (DefaultValueFactory): the Color parameters above are inline. */
    constructor() : this(bgLandingBottomBar = Color(0xFFFFFF))
}
