/*
 * Checks where LibraryCardSwipeAnimation sends a released card. release() sets empty content only
 * to get a composition scope. It then runs the animation once with the given offset and velocity,
 * an exponential decay, 200f and the browser. After idle it returns the collapse Animatable. A
 * fast left fling from -80 deletes "tab-1" and opens nothing. A slow -30 release, with the browser
 * progress already at 1, snaps back to 0 and opens "tab-1".
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.createComposeRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A released library card: flung far enough left it is deleted, otherwise it snaps back and opens. */
@RunWith(RobolectricTestRunner::class)
class LibraryCardSwipeTest {
    @get:Rule
    val compose = createComposeRule()

    private fun release(offset: Float, velocity: Float, browser: LibraryToBrowser, deleted: MutableList<String>): Animatable<Float, AnimationVector1D> {
        // Set inside setContent, which runs before runOnIdle, so the launch below has a scope.
        lateinit var scope: CoroutineScope
        compose.setContent { scope = rememberCoroutineScope() }
        // Starts at the release offset, so its end value shows where the card went.
        val collapse = Animatable(offset)
        compose.runOnIdle {
            // A composition scope, so any animation in it runs on the composition's frame clock,
            // which the rule advances.
            scope.launch {
                LibraryCardSwipeAnimation(
                    mutableStateOf(offset), velocity, exponentialDecay(), 200f, browser, "tab-1",
                    scope, collapse, Animatable(1f), { deleted += it },
                )
            }
        }
        // Lets the rule run frames until the launched animation is done.
        compose.waitForIdle()
        return collapse
    }

    @Test
    fun flingPastHalfTheThresholdDeletesTheCard() {
        val deleted = mutableListOf<String>()
        val opened = mutableListOf<String>()
        val collapse = release(-80f, -3000f, LibraryToBrowser(onWillBrowse = { opened += it }), deleted)
        assertEquals(listOf("tab-1"), deleted)
        // The card ends 200 beyond its -80 release point.
        assertEquals(-280f, collapse.value)
        assertEquals(emptyList<String>(), opened)
    }

    @Test
    fun shortDragSnapsBackAndOpensTheTab() {
        val deleted = mutableListOf<String>()
        val opened = mutableListOf<String>()
        val browser = LibraryToBrowser(onWillBrowse = { opened += it })
        // The card is already grown to the full browser, so releasing it opens the tab.
        runBlocking { browser.progress.snapTo(1f) }
        // A -30 release with no velocity.
        val collapse = release(-30f, 0f, browser, deleted)
        assertEquals(0f, collapse.value)
        assertEquals(listOf("tab-1"), opened)
        assertEquals(emptyList<String>(), deleted)
    }
}
