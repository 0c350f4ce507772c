/*
 * Builds the enter transition for a navigation change: a horizontal slide using
 * SlideBackOffset(offset, 1) combined with a fade-in, each with its own spec. The scope argument
 * is never read, so every target destination gets this same transition.
 */
package app.search3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry
import app.ui.compose.SlideBackOffset

class ArchiveNavGraph(
    val slideSpec: FiniteAnimationSpec<IntOffset>,
    val fadeSpec: FiniteAnimationSpec<Float>,
    val offset: Int
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return slideInHorizontally(slideSpec, SlideBackOffset(offset, 1)) + fadeIn(fadeSpec)
    }
}
