package app.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Clickable with [onClick] when there is one; unchanged otherwise. */
fun Modifier.optionalClickable(onClick: (() -> Unit)?): Modifier =
    if (onClick == null) this else this.clickable(onClick = onClick)
