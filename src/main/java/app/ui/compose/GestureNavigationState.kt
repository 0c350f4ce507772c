package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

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

    /** A drag may start only while no navigation is settling. */
    val enabled: Boolean
        get() = isNavigating.value

    /** Drag velocities are in pixels; the offset runs -1..1 over [maxOffset] pixels. */
    val velocityScale: Float
        get() = maxOffset

    fun onDragStart() {
        onStartGestureNavigation()
    }

    /** Moves the offset by [delta] pixels, kept within -1..1. */
    fun drag(delta: Float) {
        scope.launch {
            offsetAnimatable.snapTo((offset + delta / maxOffset).coerceIn(-1f, 1f))
        }
    }

    /** Ends the gesture toward [direction] (-1 or 1 navigates that way, 0 springs back). */
    suspend fun settle(direction: Float) {
        stop(direction)
    }
}
