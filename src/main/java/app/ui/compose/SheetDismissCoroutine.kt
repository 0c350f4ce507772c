/*
 * Sets the shared flag to true, animates heightAnimatable to targetHeight with the default spec,
 * and runs onDismissed only after that animation finishes; cancellation during the animation ends
 * the coroutine before onDismissed runs.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.search2.DeferredAction as DismissAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class SheetDismissCoroutine(
    val visibleState: Ref.ObjectRef<MutableState<Boolean>>,
    val heightAnimatable: Animatable<Float, AnimationVector1D>,
    val targetHeight: Float,
    val onDismissed: DismissAction
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        visibleState.element.value = true
        heightAnimatable.animateTo(targetHeight)
        onDismissed.invoke()
    }
}
