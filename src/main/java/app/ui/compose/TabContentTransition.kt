/*
 * Builds the transition between tab contents for AnimatedContent, as a function object. On each
 * call it reads the visibility state, picks slide offsets from the captured index, pairs each
 * slide with a fade, and turns off size clipping.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith

class TabContentTransition(
    private val state: app.ui.compose.VisibilityState,
    private val index: Int,
) : (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {

    override fun invoke(compose: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        // The state is read on each invocation, so the direction follows its value when a
        // transition starts, not when this object was made.
        val isVisible = state.visible.value
        val selectedIndex = index
        return with(compose) {
            (if (isVisible) {
                // When visible, incoming content slides from EnterOffset while outgoing content
                // leaves by SharedOffset; otherwise the incoming content uses SharedOffset and the
                // outgoing content uses ExitOffset. Fade-in lasts 500 ms and fade-out 300 ms, so
                // the old content disappears first.
                slideInHorizontally(
                    initialOffsetX = EnterOffset(selectedIndex, 0)
                ).plus(fadeIn(animationSpec = tween(500)))
                    .togetherWith(
                        slideOutHorizontally(
                            targetOffsetX = SharedOffset(selectedIndex, 0)
                        ).plus(fadeOut(animationSpec = tween(300)))
                    )
            } else {
                // SizeTransform(clip = false) applies to both branches and lets content draw past
                // the container's bounds while its size animates.
                slideInHorizontally(
                    initialOffsetX = SharedOffset(selectedIndex, 0)
                ).plus(fadeIn(animationSpec = tween(500)))
                    .togetherWith(
                        slideOutHorizontally(
                            targetOffsetX = ExitOffset(selectedIndex)
                        ).plus(fadeOut(animationSpec = tween(300)))
                    )
            }).using(
                sizeTransform = SizeTransform(clip = false)
            )
        }
    }
}

// The slide offsets are the shared Java offset functions: the entering offset keeps the value,
// the shared and exiting ones negate it.
@Suppress("UNCHECKED_CAST", "FunctionName")
private fun EnterOffset(value: Int, kind: Int): (Int) -> Int = ValueSelectAction(value, kind) as (Int) -> Int

/**
 * The cast only checks that the object is a Function1; any other object throws ClassCastException
 * here.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
private fun SharedOffset(value: Int, kind: Int): (Int) -> Int = NegatedValueAction(value, kind) as (Int) -> Int

@Suppress("UNCHECKED_CAST", "FunctionName")
private fun ExitOffset(value: Int): (Int) -> Int = NegateAction(value) as (Int) -> Int
