package app.onboarding

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The onboarding headline sizes, largest first; OnboardingBottomBarText reads these three. */
enum class OnboardingTextStyle(val fontSize: TextUnit, val letterSpacing: TextUnit, val lineHeight: TextUnit) {
    STYLE_1(48.sp, (-1).sp, 52.sp),
    STYLE_2(40.sp, (-0.5).sp, 44.sp),
    STYLE_3(32.sp, (-0.5).sp, 36.sp),
}
