package screens

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.ui.compose.LocalDarkTheme

/** The theme as the settings pages read it: its colour scheme and whether it is dark. */
object AppTheme {
    @Composable
    fun colors(): ColorScheme = MaterialTheme.colorScheme

    @Composable
    fun isDark(): Boolean = LocalDarkTheme.current
}
