/*
 * The scale jumps to 1.05 with the default spring, then eases back to 1.0 over 1000 ms.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun animateFavorite(
    scaleState: Animatable<Float, AnimationVector1D>,
) {
    scaleState.animateTo(1.05f)
    scaleState.animateTo(1.0f, tween(1000))
}
