package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

// Animates the card offset back to its resting position.
class OnStopDeletingCoroutine(
    private val offsetAnimatable: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the offset settles at 0, using Animatable's default animation spec.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        offsetAnimatable.animateTo(targetValue = 0f)
    }
}
