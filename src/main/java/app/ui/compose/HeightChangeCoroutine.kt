/*
 * Sets the shared visibility flag to false, then springs heightAnimatable toward targetHeight
 * minus the current heightSource value.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class HeightChangeCoroutine(
    val visibleState: Ref.ObjectRef<MutableState<Boolean>>,
    val heightAnimatable: Animatable<Float, AnimationVector1D>,
    val targetHeight: Float,
    val heightSource: MutableFloatState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val springParam = SpringSpec(
            stiffness = 400f,
            visibilityThreshold = 0.01f
        )
        visibleState.element.let { }
        visibleState.element.value = false
        // Read once at this point, so later changes to heightSource do not retarget; target 800
        // and source 300 animate to 500.
        val difference = targetHeight - heightSource.floatValue
        // Suspends until the spring (stiffness 400, threshold 0.01) settles or the coroutine is
        // cancelled.
        heightAnimatable.animateTo(difference, springParam)
    }
}
