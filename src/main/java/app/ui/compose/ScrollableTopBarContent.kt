package app.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Thin wrapper that passes all of its arguments on to [SimpleBottomAppBar].
 *
 * @param content the bar's content slot.
 */
@Composable
fun ScrollableTopBarContent(
    enabled: Boolean,
    expandedHeight: Float,
    collapsedHeight: Float,
    modifier: Modifier,
    scrollBehavior: BottomAppBarScrollBehavior,
    content: @Composable BoxScope.() -> Unit
) {
    // Arguments are passed by position, so their order must match SimpleBottomAppBar's parameter
    // order.
    SimpleBottomAppBar(
        enabled,
        expandedHeight,
        collapsedHeight,
        modifier,
        scrollBehavior,
        content
    )
}
