package app.picker

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The theme style the picker screens draw with: the current [PickerState] theme.
 */
object ThemeStyleProvider {
    @Composable
    fun current(): ArcTheme = PickerState.currentState()
}

/**
 * The themed background: the swatch of colour and pattern.
 */
@Composable
fun ThemeBackground(style: ArcTheme, modifier: Modifier) = ThemeSwatch(style, modifier)
