/*
 * Chooses the exit transition from the destination being left, read from initialState rather than
 * targetState. Only an exact "Root" route gets a plain fade-out with rootSpec. Any other route,
 * null included, slides out with SlideOffset(offset, 0) and fades with slideSpec and fadeSpec,
 * mirroring MainNavGraph.
 */
package app.search3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry
import app.ui.compose.SlideOffset

class RootNavGraph(
    val rootSpec: FiniteAnimationSpec<Float>,
    val slideSpec: FiniteAnimationSpec<IntOffset>,
    val fadeSpec: FiniteAnimationSpec<Float>,
    val offset: Int
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        val segment = scope
        // Leaving the "Root" destination only fades; everything else slides and fades.
        return if (segment.initialState.destination.route == "Root") {
            fadeOut(rootSpec)
        } else {
            slideOutHorizontally(slideSpec, SlideOffset(offset, 0)) + fadeOut(fadeSpec)
        }
    }
}
