package app.ui.compose

import androidx.compose.ui.graphics.Color

/** The colours of the search bar's icons; [iconColor] tints them. */
data class SearchBarTheme(val iconColor: Color)
