package app.ui.compose

import kotlinx.coroutines.delay

/**
 * Stops the gesture: animates to [targetOffset], reports the direction through
 * onGestureNavigation when it is nonzero, snaps back to zero, sets [GestureNavigationState.isNavigating]
 * back to true, then after 3s calls onResetGestureNavigation.
 */
internal suspend fun GestureNavigationState.stop(targetOffset: Float) {
    // Stays false during the whole animation and is set back to true only after the snap.
    isNavigating.value = false
    offsetAnimatable.animateTo(targetOffset)
    // A zero target reports no direction. A positive target reports true.
    if (targetOffset != 0f) {
        onGestureNavigation(targetOffset > 0f)
    }
    offsetAnimatable.snapTo(0f)
    isNavigating.value = true
    // Because delay is cancellable, cancelling the coroutine here skips the reset callback.
    delay(3000)
    onResetGestureNavigation()
}
