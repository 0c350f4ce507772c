package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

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
