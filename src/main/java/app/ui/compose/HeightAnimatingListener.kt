/*
 * Reacts to layout by comparing the measured height in pixels with the stored one. Only a real
 * change is recorded, and it is followed by a HeightChangeCoroutine run in the given scope with
 * the shared states and the fixed height.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class HeightAnimatingListener(
    private val scope: CoroutineScope,
    private val heightState: MutableFloatState,
    private val offsetRef: Ref.ObjectRef<MutableState<Boolean>>,
    private val offsetState: Animatable<Float, AnimationVector1D>,
    private val height: Float
): (LayoutCoordinates) -> Unit {
    override fun invoke(c: LayoutCoordinates) {
        val newSize = c.size.height.toFloat()
        // Equal heights do nothing, so repeated layouts at one size launch no work. Each change
        // launches a new coroutine without cancelling earlier ones.
        if (newSize != heightState.floatValue) {
            heightState.floatValue = newSize
            scope.launch {
                HeightChangeCoroutine(offsetRef, offsetState, height, heightState).invoke(this)
            }
        }
    }
}
