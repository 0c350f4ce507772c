/*
 * Suspending action that jumps the gesture offset straight to a target, without animating.
 */
package app.ui.compose

class SnapToContinuation(
    private val state: GestureNavigationState,
    private val targetOffset: Float
) {
    suspend operator fun invoke() {
        state.offsetAnimatable.snapTo(targetValue = targetOffset)
    }
}
