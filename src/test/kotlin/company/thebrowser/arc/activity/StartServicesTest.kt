/*
 * Starts the app through the browserFor helper and checks services its start puts in place, judged
 * by what the search sheet shows or by the events the analytics client hands on. JUnit makes a new
 * instance per test, so each test gets a server from StandInServers on a free loopback port.
 * tearDown stops that server and clears the search-host system property, so a test that sets the
 * property leaves no endpoint behind for the next one.
 */
package company.thebrowser.arc.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.awaitOnMain
import app.awaitStarted
import app.browserFor
import app.search2.SearchView
import app.search3.AppPreferences
import app.sendingPendingSnapshots
import app.service.AnalyticsTracker
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import company.thebrowser.arc.R
import company.thebrowser.arc.browseforme.service.SearchClient
import company.thebrowser.arc.composable.ArcActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StandInServers

/**
 * What the app's start sets up for the main screen's jobs: the top domains that typed text is
 * matched against, the analytics client that events go to, and the suggestion endpoint's setting.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartServicesTest {
    val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = sendingPendingSnapshots(compose)

    private val server = StandInServers.start(0)

    @Before
    fun onboardingDone() {
        AppPreferences.showOnboarding = false
    }

    @After
    fun tearDown() {
        System.clearProperty(SearchClient.SEARCH_HOST_PROPERTY)
        server.stop(0)
    }

    /** Starts the app from the launcher and types [text] into the search sheet. */
    private fun typed(text: String): BrowserActivity {
        val activity = compose.browserFor(ArcActivity::class.java, Intent(Intent.ACTION_MAIN))
        compose.onNodeWithContentDescription(activity.getString(R.string.action_open_search)).performClick()
        // onNode expects exactly one match, so the sheet's text field must be the only node with a
        // set-text action.
        compose.onNode(hasSetTextAction()).performTextInput(text)
        return activity
    }

    @Test
    fun firstLettersOfAListedDomainSuggestIt() {
        val state = typed("wikip").viewModel.model!!.state
        compose.waitUntil(5_000) {
            (state.value.sheet as? SearchView)?.suggestions?.any { it.url == "https://wikipedia.org" } == true
        }
    }

    @Test
    fun withTheSettingTheSheetShowsTheEndpointsCompletions() {
        System.setProperty(SearchClient.SEARCH_HOST_PROPERTY, "http://127.0.0.1:${server.address.port}")
        // StandInServers completes by prefix from its word list, so "wea" gives "weather",
        // "weather today" and "weather tomorrow"; the wait looks for the last of these.
        typed("wea")
        compose.waitUntil(5_000) {
            // Idling the main looper on each check lets work posted to the main thread run between
            // polls.
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText("weather tomorrow").fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun launchFromALinkHandsItsEventToTheAnalyticsClient() {
        // A copy-on-write list because the plugin may add to it on the client's own thread while
        // the test reads it.
        val events = CopyOnWriteArrayList<TrackEvent>()
        awaitStarted(AnalyticsTracker.analytics!!).add(object : Plugin {
            override val type = Plugin.Type.After
            override lateinit var analytics: Analytics
            override fun execute(event: BaseEvent): BaseEvent = event.also { if (it is TrackEvent) events += it }
        })
        compose.browserFor(ViewBrowsableActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")))

        val launched = awaitOnMain(read = { events.firstOrNull { it.event == "mobile_app_launched" } }) { it != null }!!
        val expected = mapOf("platform" to "android", "build_type" to "release", "source" to "default_browser", "action" to "open_link")
            .mapValues { JsonPrimitive(it.value) } + ("did_launch_from_url" to JsonPrimitive(true))
        // The multi-profile flag is taken out before the compare, so every other property must
        // match exactly, with did_launch_from_url a boolean and the rest strings.
        assertEquals(expected, launched.properties - "multi_profile_supported")
        // the client's own enrichment adds the app's context
        assertEquals(JsonPrimitive("0.0.0.0"), launched.context["ip"])
    }
}
