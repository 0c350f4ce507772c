package app.ui.compose

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the browser UI is dark; [BrowserTheme] provides it, light (false) by default. */
val LocalDarkTheme = staticCompositionLocalOf { false }
