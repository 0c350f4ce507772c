/*
 * Animates progress to startOffset minus endOffset; for example, start -120 with end 300 targets
 * -420.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun LibraryCardDeleteAnimation(
    progress: Animatable<Float, AnimationVector1D>,
    startOffset: Float,
    endOffset: Float
) {
    val targetOffset = startOffset - endOffset
    progress.animateTo(targetOffset)
}
