/*
 * Brings a progress Animatable to endTarget by animating it, unless progress is exactly 1.0, in
 * which case it snaps there instantly.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class LoadingIndicatorEffect(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val endTarget: Float
) {

    suspend fun run() {
        if (progress.value != 1.0f) {
            progress.animateTo(endTarget)
        } else progress.snapTo(endTarget)
    }
}
