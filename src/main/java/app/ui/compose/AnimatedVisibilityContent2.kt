/*
 * Supplies AnimatedVisibility content that puts the given composable inside a SwipeToDismissBox
 * driven by the passed state, with swipe gestures in both directions allowed only while the
 * visible flag is true.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class AnimatedVisibilityContent2(
    private val transition: SwipeToDismissBoxState,
    private val visible: Boolean,
    private val content: ComposableLambda
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        // The animated-visibility scope and the incoming changed bits go unused, and a fixed
        // changed value is passed instead.
        SwipeToDismissBox(
            state = transition,
            backgroundContent = ComposableLambdas.swipeBackground,
            enableDismissFromStartToEnd = visible,
            enableDismissFromEndToStart = visible,
            gesturesEnabled = visible,
            content = content,
            composer = composer,
            changed = 0x30
        )
    }
}
