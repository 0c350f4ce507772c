package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Wraps animateDismiss as a no-argument action. The Ref is read when invoke runs, so a later
 * reassignment of its element is seen.
 */
class AnimateDismissAction(
    private val scope: CoroutineScope,
    private val swipeDistance: Animatable<Float, AnimationVector1D>,
    private val dismissedState: Ref.ObjectRef<MutableState<Boolean>>,
    private val offset: Animatable<Float, AnimationVector1D>,
    private val screenWidth: Float,
    private val onConfirmDelete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        animateDismiss(
            scope,
            swipeDistance,
            dismissedState,
            offset,
            screenWidth,
            onConfirmDelete
        )
    }
}

/**
 * Swipes the row out: it slides a full [screenWidth] to the start, then its height fraction
 * [offset] shrinks to 0; the row is then marked dismissed and [onConfirmDelete] runs.
 */
internal fun animateDismiss(
    scope: CoroutineScope,
    swipeDistance: Animatable<Float, AnimationVector1D>,
    dismissedState: Ref.ObjectRef<MutableState<Boolean>>,
    offset: Animatable<Float, AnimationVector1D>,
    screenWidth: Float,
    onConfirmDelete: () -> Unit,
) {
    scope.launch {
        swipeDistance.animateTo(-screenWidth)
        offset.animateTo(0f)
        dismissedState.element.value = true
        onConfirmDelete()
    }
}
