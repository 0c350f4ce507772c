package app.ui.compose

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

/**
 * Layout of the bottom app bar: passes the offset range to [scrollBehavior] and lays
 * out its single child with the behavior's current offset added to its height.
 */
class ScrollBehaviorLayout(
    private val scrollBehavior: BottomAppBarScrollBehavior,
    private val navigationBarBottom: Float,
    private val barHeight: Float,
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {

    /**
     * Sets the scroll behavior's offset to `navigationBarBottom - barHeight` (in px), measures the
     * child with the incoming [constraints] and places it at (0, 0) in a layout as wide
     * as the child and as high as the child plus the behavior's current offset.
     */
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // The difference is treated as dp and converted with the scope's density; e.g. 56 and 80
        // give -24 dp, which is -72 px at density 3.
        scrollBehavior.setHeightOffset(with(scope) { Dp(navigationBarBottom - barHeight).toPx() })
        val placeable = measurable.measure(constraints)
        // A negative limit makes the layout shorter than the child; e.g. 200 px plus -72 px gives
        // 128 px.
        val layoutHeight = (placeable.height.toFloat() + scrollBehavior.getHeightOffsetLimit()).roundToInt()
        return scope.layout(placeable.width, layoutHeight, emptyMap()) {
            placeable.placeRelative(0, 0)
        }
    }
}
