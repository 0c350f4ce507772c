/*
 * Hides and shows a bottom bar as content scrolls. The nested scroll connection passes each
 * scroll's direction to updateCollapsed. While setCollapsed(true) has enabled scrolling,
 * updateCollapsed flips the collapsed flag and animates animatable in scope toward 1 (collapsed)
 * or 0 (shown). The height offset values are derived from that progress and from the value stored
 * through setHeightOffset. With no scope, no animation runs and progress stays at 0.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DirectionalExitScrollBehavior @JvmOverloads constructor(
    private val scope: CoroutineScope? = null
) : BottomAppBarScrollBehavior {
    private var scrollEnabled = false
    private var collapsed = false
    private val heightOffsetState: MutableFloatState = mutableFloatStateOf(0.0f)
    private val animatable: Animatable<Float, AnimationVector1D> = Animatable(0.0f)

    // Collapses when a scroll consumed a negative y delta, expands otherwise.
    val nestedScrollConnection: NestedScrollConnection = object : NestedScrollConnection {
        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            // A scroll that consumed nothing (y = 0) counts as a request to expand.
            updateCollapsed(consumed.y < 0.0f)
            // Returning zero leaves all of the remaining scroll delta to other connections.
            return Offset.Zero
        }
    }

    override fun getHeightOffset(): Float {
        // no offset set yet: 0 rather than 0 / 0 (NaN), which the bar's layout can't round
        if (heightOffsetState.floatValue == 0.0f) return 0.0f
        // Whenever the stored value is nonzero, this equals the animation progress. With 120
        // stored and progress 0.5, the limit is 60 and this returns 60 / 120 = 0.5.
        return getHeightOffsetLimit() / heightOffsetState.floatValue
    }

    override fun getHeightOffsetLimit(): Float {
        return animatable.value * heightOffsetState.floatValue
    }

    override fun setCollapsed(value: Boolean) {
        // Disabling also forces expansion immediately, so the bar cannot stay hidden once scrolls
        // stop driving it. Enabling alone changes nothing until the next scroll.
        scrollEnabled = value
        if (!value) {
            updateCollapsed(false)
        }
    }

    /** The collapse animation's progress: 0 shown, 1 collapsed. */
    override fun progress(): Float = animatable.value

    override fun setHeightOffset(value: Float) {
        heightOffsetState.floatValue = value
    }

    fun updateCollapsed(value: Boolean) {
        var shouldCollapse = value
        val current = collapsed
        // While scrolling is disabled, every request becomes expand, so collapsing is only
        // reachable after setCollapsed(true).
        if (!scrollEnabled) {
            shouldCollapse = false
        }
        collapsed = shouldCollapse
        // The animation starts only on an actual change, so repeated scrolls in one direction
        // don't restart it.
        if (current != shouldCollapse) {
            scope?.launch {
                // collapsed is read when the coroutine runs, so the target follows the latest
                // state if it flipped again before this started.
                val target = if (collapsed) 1.0f else 0.0f
                animatable.animateTo(target)
            }
        }
    }
}
