package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.search2.DeferredAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The animations of a sheet that is let go after a drag. */
object BottomSheetContent {
    /**
     * Past [dismissThreshold] (offset as a fraction of the sheet's height), the sheet is marked
     * dismissed, slides out and fades, then [onDismiss] runs; short of it, it slides back in.
     */
    fun launchSheetAnimations(
        scope: CoroutineScope,
        offset: Animatable<Float, AnimationVector1D>,
        dismissed: Ref.ObjectRef<MutableState<Boolean>>,
        alpha: Animatable<Float, AnimationVector1D>,
        dismissThreshold: Float,
        onDismiss: DeferredAction,
    ) {
        if (offset.value < dismissThreshold) {
            scope.launch { offset.animateTo(0f) }
            return
        }
        dismissed.element.value = true
        scope.launch {
            launch { alpha.animateTo(0f) }
            offset.animateTo(1f)
            onDismiss()
        }
    }
}
