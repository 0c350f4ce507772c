/*
 * Suspending action that animates the given Float animatable to the theme's disabledOpacity value.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable

class SheetHeightAnimation(private val animatable: Animatable<Float, *>, private val figma: FigmaColors) {
    suspend operator fun invoke() {
        animatable.animateTo(figma.disabledOpacity)
    }
}
