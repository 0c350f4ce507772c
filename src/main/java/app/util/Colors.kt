package app.util

import androidx.compose.ui.graphics.Color

/** Parses a colour written as `#rrggbb`, `#aarrggbb` or a colour name; throws when it can't. */
fun String.toColor(): Color = Color(android.graphics.Color.parseColor(trim()))
