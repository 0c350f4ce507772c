/*
 * Suspending action that animates the given Float animatable to 1.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable

class SheetExpandAction(private val animatable: Animatable<Float, *>) {
    suspend operator fun invoke() {
        animatable.animateTo(targetValue = 1f)
    }
}
