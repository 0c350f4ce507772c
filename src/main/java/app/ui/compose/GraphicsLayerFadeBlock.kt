/*
 * Sets a graphics layer's alpha to one minus the animatable's current value; for example, progress
 * 0.25 gives alpha 0.75. Every fadeMode gives the same result.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerFadeBlock(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val fadeMode: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        when (fadeMode) {
            0 -> layer.alpha = 1f - progress.value
            else -> layer.alpha = 1f - progress.value
        }
    }
}
