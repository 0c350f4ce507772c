package company.thebrowser.arc.activity

import app.browserFor
import app.core
import app.linkOpened
import app.linkOpenedWithItsWebView
import app.sendingPendingSnapshots
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.sites.SiteRepositoryImpl
import app.webViewIn
import company.thebrowser.arc.R
import org.junit.Assert.assertFalse
import org.junit.rules.RuleChain
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.search2.SearchView
import app.search3.AppPreferences
import company.thebrowser.arc.app.ArcApplication
import company.thebrowser.arc.composable.ArcActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app as a user starts it: an entry point routes to BrowserActivity (onboarding off), which
 * shows the main screen. Native graphics: BlurBackground renders through HardwareRenderer on
 * API 31+, which the legacy graphics shadows cannot do.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = sendingPendingSnapshots(compose)

    @Before
    fun onboardingDone() {
        AppPreferences.showOnboarding = false
    }

    /** Waits until the WebView on [activity]'s screen has loaded [url]. */
    private fun awaitPageOnScreen(activity: BrowserActivity, url: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        webViewIn(activity.window.decorView)?.url == url
    }

    @Test
    fun typedAddressShowsASuggestionAndOpensATab() {
        val activity = compose.browserFor(ArcActivity::class.java, Intent(Intent.ACTION_MAIN))
        val state = activity.viewModel.model!!.state
        compose.onNodeWithContentDescription(activity.getString(R.string.action_open_search)).performClick()

        compose.onNode(hasSetTextAction()).performTextInput("example.com")
        compose.waitUntil(5_000) {
            (state.value.sheet as? SearchView)?.suggestions?.any { "example.com" in it.url } == true
        }
        compose.onNode(hasSetTextAction()).performImeAction()
        // the sheet closes and the browser shows the tab loading the typed address
        compose.waitUntil(5_000) { state.value.browser != null && state.value.sheet == null }
        assertEquals("https://example.com", core(activity).webRepository.getState(state.value.browser!!.id).url)
        // the page's WebView is on screen and loads it once its saved state is looked for off the main thread
        awaitPageOnScreen(activity, "https://example.com")
    }

    @Test
    fun searchButtonOnAShownTabLoadsTheEditedAddressInThatTabAndStoresIt() {
        val activity = compose.linkOpened()
        val state = activity.viewModel.model!!.state
        val id = state.value.browser!!.id
        compose.onNodeWithContentDescription(activity.getString(R.string.action_open_search)).performClick()
        compose.waitUntil(5_000) { (state.value.sheet as? SearchView)?.query?.text == "https://example.com/page" }

        compose.onNode(hasSetTextAction()).performTextReplacement("kotlinlang.org/docs")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntil(5_000) { state.value.sheet == null }
        assertEquals(id, state.value.browser!!.id)
        // the tab's WebView on screen loads the new address
        awaitPageOnScreen(activity, "https://kotlinlang.org/docs")
        val tabs = (activity.application as ArcApplication).database.tabDao
        compose.waitUntil(5_000) { runBlocking { tabs.observeCachedTabs().first() }.any { it.id == id && it.cachedUrl == "https://kotlinlang.org/docs" } }
    }

    @Test
    fun historyRowShowsTheIconThePageReported() {
        val (activity, view) = compose.linkOpenedWithItsWebView()
        // the page reports its icon and finishes: a visit, with the icon stored for its host
        compose.runOnIdle {
            shadowOf(view).webChromeClient.onReceivedIcon(view, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888))
            shadowOf(view).webViewClient.onPageFinished(view, "https://example.com/page")
        }
        compose.runOnIdle { activity.callbacks.onOpenSearch() }
        compose.onNode(hasSetTextAction()).performTextInput("exam")
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithContentDescription(activity.getString(R.string.favicon)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun viewLinkOpensATabWhoseChromePanelTogglesASiteSetting() {
        val activity = compose.linkOpened()
        val state = activity.viewModel.model!!.state
        assertEquals("https://example.com/page", core(activity).webRepository.getState(state.value.browser!!.id).url)

        // the bar's chrome button opens the tab's panel; its settings row, the site's settings
        compose.runOnIdle { activity.callbacks.onOpenChrome() }
        compose.onNodeWithText(activity.getString(R.string.title_settings)).performClick()
        compose.onNodeWithText("Block ads").performClick()
        compose.waitForIdle()
        assertFalse(SiteRepositoryImpl(activity.lifecycleScope).observe("example.com").value.blockAds)
    }

    @Test
    fun findFromTheChromePanelShowsTheCurrentMatchOverTheTotal() {
        val activity = compose.linkOpened()
        val state = activity.viewModel.model!!.state
        val id = state.value.browser!!.id

        compose.runOnIdle { activity.callbacks.onOpenChrome() }
        compose.onNodeWithText(activity.getString(R.string.chrome_panel_find)).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("exam")
        // the page's WebView reports its matches to the tab's find listener
        compose.runOnIdle { core(activity).webRepository.eventHandler(id) { it.getController().findAdapter.onFindResultReceived(0, 3, true) } }
        compose.onNodeWithText("1/3").assertExists()
    }}
