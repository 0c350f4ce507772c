package app.picker

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/**
 * The theme's light/dark choice; its ordinal is what ThemeStoreWriter stores.
 */
enum class LightDark {
    Automatic,
    Light,
    Dark;

    @Composable
    fun isDarkTheme(): Boolean = when (this) {
        Automatic -> isSystemInDarkTheme()
        Light -> false
        Dark -> true
    }
}
