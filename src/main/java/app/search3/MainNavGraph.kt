/*
 * Chooses the enter transition from the target destination's route. The match is an exact string
 * compare, so any route other than "Root", including a null route, takes the slide path with
 * SlideOffset(offset, 0). rootSpec is used only for the Root fade; slideSpec and fadeSpec only for
 * the other path.
 */
package app.search3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry
import app.ui.compose.SlideOffset

class MainNavGraph(
    val rootSpec: FiniteAnimationSpec<Float>,
    val slideSpec: FiniteAnimationSpec<IntOffset>,
    val fadeSpec: FiniteAnimationSpec<Float>,
    val offset: Int
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        val segment = scope
        // Entering the "Root" destination only fades; everything else slides and fades.
        return if (segment.targetState.destination.route == "Root") {
            fadeIn(rootSpec)
        } else {
            slideInHorizontally(slideSpec, SlideOffset(offset, 0)) + fadeIn(fadeSpec)
        }
    }
}
