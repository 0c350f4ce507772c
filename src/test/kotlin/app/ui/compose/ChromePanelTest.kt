/*
 * Renders SiteSettings for one tab inside CompositionLocalProvider. It uses OneTab as the AppState
 * and, in the first test, a SiteRepositoryImpl. The first test taps "Block ads". It then checks
 * that the repository's settings for the tab's host change in that one field, that the tab
 * receives exactly one change through eventHandler, and that the first toggle goes from on to off.
 * The second gives the tab a URL with no host and expects SiteSettings to call onBack without
 * sending any change.
 */
package app.ui.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.lifecycleScope
import app.browser.AppCommand
import app.browser.AppState
import app.browser.LocalAppState
import app.browser.WebCore
import app.browser.WebState
import app.sites.LocalSiteRepository
import app.sites.SiteRepositoryImpl
import app.util.ViewUrlHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chrome panel's per-site settings: a toggle is stored for the tab's host and reloads the tab. */
@RunWith(RobolectricTestRunner::class)
class ChromePanelTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /** One tab at [url]; records the ids that changes are run on. */
    private class OneTab(url: String) : AppState {
        // A MutableStateFlow, so getState and observeState serve the same value for any id.
        val state = MutableStateFlow(
            WebState(
                "tab", null, false, url, "Example", null, true, false, false, false, 1f, false, "",
                0 to 0, false, 1f, true, null, null, null, false, null, 0, 0, true, false, null,
            ),
        )
        val changed = mutableListOf<String>()
        // Records only the tab id and drops the change function, so tests can count reloads
        // without running them.
        override val eventHandler: (String, (WebCore) -> Unit) -> Unit = { id, _ -> changed += id }
        override fun getState(id: String): WebState = state.value
        override fun observeState(id: String) = state
        override fun getEvents() = MutableSharedFlow<AppCommand?>()
    }

    @Test
    fun tappingBlockAdsStoresItForTheHostAndReloadsTheTab() {
        val sites = SiteRepositoryImpl(compose.activity.lifecycleScope)
        val tab = OneTab("https://www.example.com/page")
        // The host as ViewUrlHelper derives it; the repository is then read under that same key.
        val host = ViewUrlHelper.host(tab.state.value.url)!!
        compose.setContent {
            CompositionLocalProvider(LocalAppState provides tab, LocalSiteRepository provides sites) {
                SiteSettings("tab", onBack = {}, onOpenSettings = {}, onPredictiveBackProgress = {})
            }
        }
        // The test relies on "Block ads" being the first toggle, on before the tap.
        compose.onAllNodes(isToggleable()).onFirst().assertIsOn()

        compose.onNodeWithText("Block ads").performClick()
        // Lets the click's write and the recomposition finish before the repository and toggle are
        // read.
        compose.waitForIdle()

        assertFalse(sites.observe(host).value.blockAds)
        // blockTrackers stays true, so the write touches only blockAds.
        assertTrue(sites.observe(host).value.blockTrackers)
        // Exactly one change, sent to the tab's id "tab".
        assertEquals(listOf("tab"), tab.changed)
        compose.onAllNodes(isToggleable()).onFirst().assertIsOff()
    }

    @Test
    fun aTabWithoutAHostLeavesTheSettings() {
        var left = false
        // "about:blank" is the URL with no host.
        val tab = OneTab("about:blank")
        compose.setContent {
            // Only LocalAppState is provided here.
            CompositionLocalProvider(LocalAppState provides tab) {
                SiteSettings("tab", onBack = { left = true }, onOpenSettings = {}, onPredictiveBackProgress = {})
            }
        }
        // No input is given; onBack is expected to run on its own once composition settles.
        compose.waitForIdle()
        assertTrue(left)
        assertTrue(tab.changed.isEmpty())
    }
}
