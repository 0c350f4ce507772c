/*
 * Animates deleteProgress back to 0, and only after that suspending call finishes does it pass
 * message to onDismiss.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun LibraryCardDeleteCompletion(
    deleteProgress: Animatable<Float, AnimationVector1D>,
    onDismiss: (String) -> Unit,
    message: String
) {
    deleteProgress.animateTo(0f)
    onDismiss(message)
}
