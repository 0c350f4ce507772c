package app.ui.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the browser UI is dark; [BrowserTheme] provides it, light (false) by default. */
val LocalDarkTheme = staticCompositionLocalOf { false }

/** [content] in the given theme: its Material colour scheme and its browser palette. */
@Composable
fun ThemedContent(theme: ThemeConfig, content: @Composable () -> Any?) {
    CompositionLocalProvider(LocalBrowserColors provides theme.figma) {
        MaterialTheme(colorScheme = theme.colorScheme) { content() }
    }
}
