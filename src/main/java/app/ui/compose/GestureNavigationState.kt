package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * State behind gesture navigation: the offset animation, the gesture callbacks
 * and whether a navigation is currently settled.
 */
class GestureNavigationState(
    maxOffset: Float,
    scope: CoroutineScope,
    decay: DecayAnimationSpec<Float>,
    onStartGestureNavigation: () -> Unit,
    onGestureNavigation: (Boolean) -> Unit,
    onResetGestureNavigation: () -> Unit,
) {
    val scope = scope
    val decay = decay
    val onStartGestureNavigation = onStartGestureNavigation
    val onGestureNavigation = onGestureNavigation
    val onResetGestureNavigation = onResetGestureNavigation
    /**
     * Starts true. stop() sets it false while its animation runs.
     */
    val isNavigating = mutableStateOf(true)
    /**
     * This is the same state object as isNavigating, so writes through either name are seen by
     * both.
     */
    val navigatingState: MutableState<Boolean> = isNavigating
    var gestureJob: Job? = null
    val offsetAnimatable = Animatable(0f)
    val dismissThreshold = 0.3f
    val offset: Float
        get() = offsetAnimatable.value
    /**
     * Clamped to at least 1. For example, both 0.5 and -20 become 1.0.
     */
    val maxOffset: Float = maxOf(1.0f, maxOffset)
}
