package company.thebrowser.arc.activity

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.StandInServersRule
import app.awaitOnMain
import app.core
import app.linkOpened
import app.linkOpenedWithItsWebView
import app.search2.SearchView
import app.search3.AppPreferences
import app.search3.SearchEngineStore
import app.sendingPendingSnapshots
import app.webRequest
import company.thebrowser.arc.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowWebView

/**
 * What a page offers once a link opened it in the app: a Browse for Me search's answer page, the
 * page's summary, translation and the image menu's download (the LLM relay and search pages are
 * the stand-in servers).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PageActionsTest {
    val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = sendingPendingSnapshots(compose)

    @get:Rule
    val servers = StandInServersRule()

    @Before
    fun setUp() {
        AppPreferences.showOnboarding = false
        AppPreferences.alwaysAllowGoogleTranslate = false
        AppPreferences.alwaysAllowIntentLinks = false
        SearchEngineStore.settingsState.value = SearchEngineStore.defaultSettings
    }

    /** The shown tab's WebView. */
    private fun webView(activity: BrowserActivity): WebView {
        val core = core(activity)
        var view: WebView? = null
        compose.runOnIdle {
            core.webRepository.eventHandler(activity.viewModel.model!!.state.value.browser!!.id) { view = it.getController().webView }
        }
        return view!!
    }

    private fun awaitText(text: String, substring: Boolean = true) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun browseForMeSearchShowsTheRelaysAnswerAndTheResultsItRead() {
        val activity = compose.linkOpened()
        // the search sheet's Browse for Me search (the other side of the default engine)
        compose.runOnIdle { activity.callbacks.onSecondarySearch("weather today") }
        awaitText("Source 1 explains what weather today means")
        awaitText("weather today - source 1")
        // a tap on the page's query edits it in the search sheet
        compose.onAllNodesWithText("weather today").onFirst().performClick()
        awaitOnMain(read = { (activity.viewModel.model!!.state.value.sheet as? SearchView)?.query?.text }, done = { it == "weather today" })
    }

    @Test
    fun summarizeShowsTheSummaryOfThePageUntilBack() {
        val activity = compose.linkOpened()
        compose.runOnIdle { activity.callbacks.onOpenChrome() }
        compose.onNodeWithText(activity.getString(R.string.chrome_panel_summarize)).performClick()

        // the page script's result, JSON-encoded as a WebView hands it over
        val facts = listOf(
            "The bridge opened to traffic in the spring of 1932 after six years of work.",
            "Its steel arch spans five hundred and three metres across the harbour.",
            "About one hundred and sixty thousand vehicles cross it on an ordinary day.",
        )
        val html = "<html><head><title>Harbour Bridge</title></head><body>" + facts.joinToString("") { "<p>$it</p>" } +
            "<ul>" + (1..30).joinToString("") { "<li>Footnote number $it about sources</li>" } + "</ul></body></html>"
        val result = JSONObject.quote(html).replace("<", "\\u003C")
        compose.runOnIdle { shadowOf(webView(activity)).lastEvaluatedJavascriptCallback.onReceiveValue(result) }
        // each point of the summary is one of the page's sentences, read from its decoded HTML
        awaitText(facts[0], substring = false)
        awaitText(facts[2], substring = false)

        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText(facts[2]).assertDoesNotExist()
    }

    @Test
    fun translateAsksFirstThenLoadsTheTranslatedAddress() {
        val activity = compose.linkOpened()
        compose.runOnIdle { activity.callbacks.onOpenChrome() }
        val translate = activity.getString(R.string.chrome_panel_translate)
        compose.onNodeWithText(translate).performClick()
        compose.onNodeWithText(activity.getString(R.string.translate_consent)).assertExists()
        // the menu's item, drawn after the panel's row
        compose.onAllNodesWithText(translate).onLast().performClick()

        val shadow = shadowOf(webView(activity))
        awaitOnMain(read = { shadow.lastLoadedUrl }) { it.startsWith("https://example-com.translate.goog/page?_x_tr_sl=auto&_x_tr_tl=") }
    }

    @Test
    fun alwaysAllowTickedInTheConsentSkipsItAfterARestartAndTheSettingsSwitchTurnsItOff() {
        var activity = compose.linkOpened()
        val translate = activity.getString(R.string.chrome_panel_translate)
        val alwaysAllow = activity.getString(R.string.translate_always_allow)
        compose.runOnIdle { activity.callbacks.onOpenChrome() }
        compose.onNodeWithText(translate).performClick()
        compose.onNodeWithText(alwaysAllow).performClick()
        compose.onAllNodesWithText(translate).onLast().performClick()
        // (the first screen stays composed: its panel closes so that its rows are not found below)
        compose.runOnIdle { activity.callbacks.onDismissedSheet() }

        // started again from a link: Translate no longer asks
        activity = compose.linkOpened()
        compose.runOnIdle { activity.callbacks.onOpenChrome() }
        compose.onNodeWithText(translate).performClick()
        compose.onNodeWithText(activity.getString(R.string.translate_consent)).assertDoesNotExist()
        val shadow = shadowOf(webView(activity))
        awaitOnMain(read = { shadow.lastLoadedUrl }) { it.startsWith("https://example-com.translate.goog/") }

        // the settings page's General switch shows it on, and a tap turns it off
        compose.onNodeWithText(activity.getString(R.string.title_settings)).performClick()
        compose.onNodeWithText(activity.getString(R.string.site_settings_open_settings)).performClick()
        compose.onNodeWithText(alwaysAllow).performScrollTo().performClick()
        assertFalse(AppPreferences.alwaysAllowGoogleTranslate)
    }

    @Test
    fun appLinkAllowedWithAlwaysTickedStopsAsking() {
        val (activity, view) = compose.linkOpenedWithItsWebView()
        // an app's link while the page still loads waits for the user's answer
        val link = webRequest("intent://scan#Intent;scheme=zxing;end")
        compose.runOnIdle { shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, link) }
        awaitText(activity.getString(R.string.web_intent_title))
        compose.onNodeWithText(activity.getString(R.string.web_intent_remember)).performClick()
        compose.onNodeWithText(activity.getString(R.string.action_allow)).performClick()
        compose.onNodeWithText(activity.getString(R.string.web_intent_title)).assertDoesNotExist()
        assertTrue(AppPreferences.alwaysAllowIntentLinks)
    }

    @Test
    fun siteSettingsAllSettingsOpensTheSettingsPagesInThePanelsPlace() {
        val activity = compose.linkOpened()
        compose.runOnIdle { activity.callbacks.onOpenChrome() }
        compose.onNodeWithText(activity.getString(R.string.title_settings)).performClick()
        compose.onNodeWithText(activity.getString(R.string.site_settings_open_settings)).performClick()
        awaitText("Sign in to sync")
        compose.onNodeWithText("Block ads").assertDoesNotExist()
    }

    @Test
    fun imageMenuDownloadStartsADownload() {
        val activity = compose.linkOpened()
        val view = webView(activity)
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://example.com/cat.png"))
        // a long press on the page (the WebView's own long-press handling is not there under Robolectric)
        compose.runOnIdle { shadowOf(view).onLongClickListener.onLongClick(view) }
        compose.onNodeWithText("Download image").performClick()

        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        awaitOnMain(read = { downloads.requestCount }) { it == 1 }
        assertEquals(Uri.parse("https://example.com/cat.png"), shadowOf(downloads.getRequest(0)).uri)
    }
}
