/*
 * Drives the main screen under Robolectric. Each test opens a page or launches the activity, then
 * feeds it an event through Robolectric's WebView shadow or a gesture on the Compose tree. It then
 * waits with waitUntil on the view model's state or on the semantics nodes. The empty Compose rule
 * starts no activity itself, so it only finds the content of whichever activity the test starts,
 * and it runs inside the rule chain built from it. AppPreferences.showOnboarding is a process-wide
 * setting that each test begins with off.
 */
package company.thebrowser.arc.activity

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.webkit.WebResourceError
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import app.core
import app.linkOpened
import app.search2.SearchView
import app.search3.AppPreferences
import app.browserFor
import app.sendingPendingSnapshots
import app.linkOpenedWithItsWebView
import app.webRequest
import company.thebrowser.arc.R
import company.thebrowser.arc.composable.ArcActivity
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

/**
 * The main screen's snackbars, the tab's error card, the bar's buttons and sideways drag, the
 * search sheet's mic and the onboarding's intro text, from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the main screen's blur renders through HardwareRenderer
class SnackbarErrorAndBarTest {
    val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = sendingPendingSnapshots(compose)

    @Before
    fun onboardingDone() {
        AppPreferences.showOnboarding = false
    }

    /**
     * Returns a boolean instead of asserting, so waitUntil can poll it. The library matcher is
     * named in full because inside this class a bare hasText resolves to this method.
     */
    private fun hasText(text: String) = compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun startedDownloadShowsItsSnackbarWithTheFileName() {
        val (activity, webView) = compose.linkOpenedWithItsWebView()
        // nothing listens on port 9: the name comes from the URL alone
        shadowOf(webView).downloadListener.onDownloadStart("http://127.0.0.1:9/files/report.pdf", "", "", "application/pdf", 0)
        // the status's text by name: the code shows it by number
        compose.waitUntil(10_000) { hasText(activity.getString(R.string.download_started, "report.pdf")) }
        compose.onNodeWithText(activity.getString(R.string.download_action_cancel)).assertExists()
    }

    @Test
    fun mainFrameLoadErrorShowsTheErrorCard() {
        val (activity, webView) = compose.linkOpenedWithItsWebView()
        val request = webRequest("https://example.com/page")
        val error = object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        compose.runOnIdle { shadowOf(webView).webViewClient.onReceivedError(webView, request, error) }
        // The heading is awaited first because the card appears later; once it shows, its message
        // is checked at once.
        compose.waitUntil(5_000) { hasText(activity.getString(R.string.error_heading)) }
        compose.onNodeWithText(activity.getString(R.string.error_host_not_found)).assertExists()
    }

    @Test
    fun sidewaysDragOnTheBarMovesToTheNeighbouringTab() {
        val (activity, _) = compose.linkOpenedWithItsWebView()
        val state = activity.viewModel.model!!.state
        // The first tab's id, read before the second tab opens; the drag below must bring this tab
        // back.
        val first = state.value.browser!!.id
        compose.runOnIdle { activity.callbacks.onNewSearch("https://example.com/two") }
        // the new tab shows, with the first one as its neighbour
        compose.waitUntil(5_000) { state.value.browser?.let { it.id != first && it.left == first } == true }

        // Drags the bar's search button 250 dp to the left in 200 ms, which should show the tab
        // recorded as the new tab's left neighbour.
        compose.onNodeWithContentDescription(activity.getString(R.string.action_open_search)).performTouchInput {
            swipe(center, center - Offset(250.dp.toPx(), 0f), durationMillis = 200)
        }
        compose.waitUntil(5_000) { state.value.browser?.id == first }
    }

    @Test
    fun searchButtonEditsTheShownTabsAddressAndLeavingTheTabKeepsItsPreview() {
        val (activity, _) = compose.linkOpenedWithItsWebView()
        val state = activity.viewModel.model!!.state
        val id = state.value.browser!!.id
        compose.onNodeWithContentDescription(activity.getString(R.string.action_open_search)).performClick()
        // The sheet's field starts with the shown tab's address rather than empty.
        compose.waitUntil(5_000) { (state.value.sheet as? SearchView)?.query?.text == "https://example.com/page" }

        // the library button's tab stack draws the preview that leaving the tab stores
        compose.runOnIdle { activity.callbacks.onOpenLibrary() }
        val core = core(activity)
        // The preview layer is looked up by the id read before the library opened, so it belongs
        // to the tab that was left.
        val preview = core.webRepository.getState(id).previewLayer
        compose.waitUntil(5_000) { core.tabManager.observe(preview).value.bitmap != null }
    }

    @Test
    fun onboardingIntroKeepsTheSpacesAroundTheName() {
        // Overrides the @Before setting, which has already run, so this activity starts in
        // onboarding.
        AppPreferences.showOnboarding = true
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        repeat(2) { compose.onNodeWithText(activity.getString(R.string.meet_arc_next)).performClick() }
        // Matched as the whole text, so a lost space on either side of the name, as in "TryBrowse
        // for Me", fails it.
        compose.onNodeWithText("Try Browse for Me reads the pages for you and sums them up.").assertExists()
    }

    @Test
    fun micTapAsksForTheMicrophoneAndTheSheetStaysOpen() {
        val activity = compose.browserFor(ArcActivity::class.java, Intent(Intent.ACTION_MAIN))
        val state = activity.viewModel.model!!.state
        compose.onNodeWithContentDescription(activity.getString(R.string.action_open_search)).performClick()
        compose.waitUntil(5_000) { state.value.sheet is SearchView }

        // the mic is the empty field's trailing icon
        compose.onNode(hasSetTextAction()).performTouchInput { click(Offset(width - 28.dp.toPx(), height / 2f)) }
        compose.waitForIdle()
        // With no request at all this is an empty array, so the next assert fails instead of
        // throwing.
        val asked = shadowOf(activity).lastRequestedPermission?.requestedPermissions.orEmpty()
        assertTrue(asked.contains(Manifest.permission.RECORD_AUDIO))
        // Asking for the permission must not close the search sheet.
        assertTrue(state.value.sheet is SearchView)
    }
}
