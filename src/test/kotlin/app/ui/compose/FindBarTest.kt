/*
 * Tests FindBarContent with plain callbacks in place of a tab. In the first test, a count state is
 * set by the find callback to (1, query length) and advanced by the next callback. That test
 * checks live find on typing, the "current/total" label and the Next button's enabled state. The
 * second test checks that system back calls the close callback.
 */
package app.ui.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The find-in-page bar: live find, the "n/total" count, and back closing it. */
@RunWith(RobolectricTestRunner::class)
class FindBarTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun typingFindsLiveAndShowsCurrentOverTotal() {
        // Compose state, so a write from a callback recomposes the bar with the new count.
        var count by mutableStateOf(0 to 0)
        val finds = mutableListOf<String>()
        compose.setContent {
            // Arguments after the count: find, a no-op, next, close, then the modifier.
            FindBarContent(
                "", count,
                // As the tab does: each query yields (first match, number of matches).
                { query -> finds += query; count = if (query.isEmpty()) 0 to 0 else 1 to query.length },
                {},
                { count = count.first % count.second + 1 to count.second },
                {}, Modifier,
            )
        }
        // With 0 to 0 there is no match to step to, so Next is disabled.
        compose.onNodeWithContentDescription("Next match").assertIsNotEnabled()

        // Typing "abc" makes the find callback set 1 to 3, shown as 1/3.
        compose.onNode(hasSetTextAction()).performTextInput("abc")
        assertEquals("abc", finds.last())
        compose.onNodeWithText("1/3").assertExists()
        // Next turns 1/3 into 1 % 3 + 1 = 2, so 2/3; from 3/3 it would wrap to 3 % 3 + 1 = 1.
        compose.onNodeWithContentDescription("Next match").assertIsEnabled().performClick()
        compose.onNodeWithText("2/3").assertExists()
    }

    @Test
    fun systemBackClosesTheBar() {
        var closed = false
        // The count 2 to 5 is passed directly, so the label reads 2/5.
        compose.setContent { FindBarContent("x", 2 to 5, {}, {}, {}, { closed = true }, Modifier) }
        compose.onNodeWithText("2/5").assertExists()
        // Dispatched on the UI thread through the activity's OnBackPressedDispatcher; the test
        // expects the bar's back handler to call close.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        assertTrue(closed)
    }
}
