/*
 * Bottom bar whose outer layout reports a height reduced by the scroll behavior's current height
 * offset. The inner content is always measured minOffset dp tall and placed at the top. Each time
 * collapsed changes, it is pushed to the scroll behavior.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun SimpleBottomAppBar(
    collapsed: Boolean,
    minOffset: Float,
    maxOffset: Float,
    modifier: Modifier,
    scrollBehavior: BottomAppBarScrollBehavior,
    content: @Composable BoxScope.() -> Unit
) {
    LaunchedEffect(collapsed) {
        scrollBehavior.setCollapsed(collapsed)
    }

    // The outer box shrinks by the current scroll offset of the bar
    Box(
        modifier = modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            // The offset is clamped to the range from minus maxOffset in pixels up to 0. At
            // density 2 with minOffset and maxOffset both 80, an offset of -50 gives height 110.
            val offset = scrollBehavior.getHeightOffset().coerceIn(-maxOffset.dp.toPx(), 0f)
            // An offset of -300 clamps to -160 and gives height 0, and coerceAtLeast keeps the
            // height from going negative.
            val height = (minOffset.dp.toPx() + offset).roundToInt().coerceAtLeast(0)
            layout(placeable.width, height) {
                placeable.place(0, 0)
            }
        }
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(minOffset.dp),
            content = content
        )
    }
}
