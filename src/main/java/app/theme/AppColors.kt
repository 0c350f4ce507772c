package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** App-wide colours read outside a screen's own palette. */
data class AppColors(val indicatorInactive: Color = Color(0x14000000))

val LocalAppColors = staticCompositionLocalOf { AppColors() }
