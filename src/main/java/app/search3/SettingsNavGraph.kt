/*
 * Builds the exit transition for a navigation change: a horizontal slide-out using
 * SlideOffset(offset, 1) combined with a fade-out. The scope argument is never read, so every
 * destination left gets the same transition.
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

class SettingsNavGraph(
    val slideSpec: FiniteAnimationSpec<IntOffset>,
    val fadeSpec: FiniteAnimationSpec<Float>,
    val offset: Int
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return slideOutHorizontally(slideSpec, SlideOffset(offset, 1)) + fadeOut(fadeSpec)
    }
}
