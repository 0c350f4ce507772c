/*
 * Steps run in a fixed order: show the sheet, animate the height to 0, call onOpened, animate the
 * offset to 1 with a default tween, then call onClosed. Each step waits for the one before, and
 * cancellation stops the rest.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

suspend fun animateBottomSheetHeight(
    visibleState: MutableState<Boolean>,
    heightAnim: Animatable<Float, AnimationVector1D>,
    onOpened: () -> Unit,
    offsetAnim: Animatable<Float, AnimationVector1D>,
    onClosed: () -> Unit
) {
    visibleState.value = true
    heightAnim.animateTo(0f)
    onOpened()
    offsetAnim.animateTo(1f, tween())
    onClosed()
}
