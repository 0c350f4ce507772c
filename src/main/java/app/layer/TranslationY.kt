package app.layer

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/** Moves the drawn content vertically by [y] pixels without changing its layout. */
fun Modifier.translationYModifier(y: Float): Modifier = graphicsLayer { translationY = y }
