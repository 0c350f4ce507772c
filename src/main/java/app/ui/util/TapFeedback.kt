package app.ui.util

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** The interaction source that carries a button's press feedback (its ripple), kept across recompositions. */
@Composable
fun rememberTapFeedback(): MutableInteractionSource = remember { MutableInteractionSource() }
