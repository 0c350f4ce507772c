/*
 * Snaps progress, without animating, to the smaller of 0 and deleteThreshold, so a positive
 * threshold gives 0.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun LibraryCardDeletingAnimation(
    progress: Animatable<Float, AnimationVector1D>,
    deleteThreshold: Float
) {
    progress.snapTo(minOf(0f, deleteThreshold))
}
