/*
 * Suspends while progress animates from its current value to 1 over 4000 milliseconds.
 */
package app.summarize

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun ProgressAnimation(progress: Animatable<Float, AnimationVector1D>) {
    progress.animateTo(1f, tween(4000))
}
