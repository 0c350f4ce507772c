/*
 * Same shape as DismissAnimationCall: a () -> Unit that forwards its six captured arguments, in
 * order, to BottomSheetContent.launchSheetAnimations each time it runs.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.search2.DeferredAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Invokes BottomSheetContent.launchSheetAnimations when invoked. */
internal class DismissAnimationWithDecayCall(
    private val scope: CoroutineScope,
    private val offsetAnimatable: Animatable<Float, AnimationVector1D>,
    private val dismissedRef: Ref.ObjectRef<MutableState<Boolean>>,
    private val alphaAnimatable: Animatable<Float, AnimationVector1D>,
    private val dismissThreshold: Float,
    private val onDismiss: DeferredAction,
) : () -> Unit {
    override fun invoke() {
        // The Ref holder is passed, not its element, so the callee reads the state it holds at
        // call time. Invoking again repeats the call with the same values.
        BottomSheetContent.launchSheetAnimations(
            scope,
            offsetAnimatable,
            dismissedRef,
            alphaAnimatable,
            dismissThreshold,
            onDismiss,
        )
    }
}
