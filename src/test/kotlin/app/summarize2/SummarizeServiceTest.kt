/*
 * Drives SummarizeService against the local relay server. setUp starts the server, points
 * LLMService's relay URL property at it, and builds the service from a fresh activity's
 * application and lifecycleScope. One test summarizes a long HTML page and checks the headline,
 * that every fact sentence appears in some detail, and that script text does not appear. The other
 * adds an analytics plugin that captures track events, then checks that a too-short page and a
 * two-detail summary both fail, each with its own failure_point. tearDown clears the property and
 * the global analytics client and stops the server.
 */
package app.summarize2

import ai.VertexGenerator
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.awaitStarted
import app.service.AnalyticsTracker
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.Configuration
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import com.sun.net.httpserver.HttpServer
import company.thebrowser.arc.app.ArcApplication
import company.thebrowser.arc.llm.LLMService
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StandInServers

@RunWith(RobolectricTestRunner::class)
class SummarizeServiceTest {
    private lateinit var relay: HttpServer
    private lateinit var service: SummarizeService

    @Before
    fun setUp() {
        relay = StandInServers.start(0)
        // Set before SummarizeService is built, so the service is created with the relay URL
        // already in place.
        System.setProperty(LLMService.RELAY_URL_PROPERTY, "http://127.0.0.1:${relay.address.port}/")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The service's work runs on the activity's lifecycleScope.
        service = SummarizeService(VertexGenerator((activity.application as ArcApplication).launchDarkly), activity.lifecycleScope)
    }

    @After
    fun tearDown() {
        System.clearProperty(LLMService.RELAY_URL_PROPERTY)
        // AnalyticsTracker.analytics is global; left set, later tests' events would reach this
        // test's plugin.
        AnalyticsTracker.analytics = null
        relay.stop(0)
    }

    @Test
    fun pageIsSummarizedFromItsMarkdownThroughTheRelay() {
        val facts = listOf(
            "The bridge opened to traffic in the spring of 1932 after six years of work.",
            "Its steel arch spans five hundred and three metres across the harbour.",
            "About one hundred and sixty thousand vehicles cross it on an ordinary day.",
            "Visitors can climb the arch with a guide and see the whole city from the top.",
        )
        // The head script holds "ignore me", which must not reach any detail; the thirty footnotes
        // push the HTML well past 1000 characters and add text that is not among the facts.
        val html = "<html><head><title>Harbour Bridge</title><script>var tracking = 'ignore me';</script></head><body>" +
            "<h1>The Harbour Bridge</h1>" + facts.joinToString("") { "<p><b>Fact.</b> $it</p>" } +
            "<ul>" + (1..30).joinToString("") { "<li>Footnote number $it about sources</li>" } + "</ul></body></html>"
        // The state is read right after loadBlock returns, with no polling, so the test expects
        // loadBlock to leave it final.
        runBlocking { service.loadBlock("https://bridge.example/", "Harbour Bridge", html) }

        val state = service.pageFlow("https://bridge.example/").value
        assertTrue(state.toString(), state.done)
        assertFalse(state.failed)
        assertEquals("Harbour Bridge", state.response?.headline)
        val infos = state.response!!.details!!.map { it.info }
        // A fact need only be contained in a detail's info, not equal to it, so a detail may carry
        // words around it.
        assertTrue(infos.toString(), facts.all { fact -> infos.any { it!!.contains(fact) } })
        assertFalse(infos.toString(), infos.any { it!!.contains("ignore me") })
    }

    @Test
    fun failuresAreReportedWithTheirReason() {
        val events = CopyOnWriteArrayList<TrackEvent>()
        // cdnHost points at port 1 so no settings are fetched, and autoAddSegmentDestination false
        // adds no upload destination; the plugin is added to the started client.
        AnalyticsTracker.analytics = awaitStarted(Analytics(
            Configuration(writeKey = "test", application = this, autoAddSegmentDestination = false, cdnHost = "127.0.0.1:1/none"),
        )).add(object : Plugin {
            // A Before plugin sees each event ahead of any destination, so every track event is
            // recorded here.
            override val type = Plugin.Type.Before
            override lateinit var analytics: Analytics
            override fun execute(event: BaseEvent): BaseEvent = event.also { if (it is TrackEvent) events.add(it) }
        })
        // Waits up to 30 s for the count-th failure event, then returns its failure_point. If the
        // event never arrives, the indexing throws instead. The property is a JSON value, so
        // toString keeps the quotes.
        fun failurePoint(count: Int): String {
            val deadline = System.currentTimeMillis() + 30_000
            while (events.count { it.event == "pinch_to_summarize_failure" } < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
            return events.filter { it.event == "pinch_to_summarize_failure" }[count - 1].properties["failure_point"].toString()
        }

        // Under 1000 characters of HTML: the relay is not asked.
        runBlocking { service.loadBlock("https://short.example/", "Short", "<p>Too short to summarize.</p>") }
        // Under 1000 characters the page fails with no response at all.
        val short = service.pageFlow("https://short.example/").value
        assertTrue(short.failed)
        assertNull(short.response)
        // Count 1, the first failure event, which comes from the short page.
        assertEquals("\"html_content_too_short\"", failurePoint(1))

        // A long page with only two sentences gets a summary of two details, which is not enough.
        val html = "<p>The museum opens at nine in the morning.</p><p>Entry is free on the first Sunday of each month.</p>" +
            "<div>" + "&nbsp;".repeat(200) + "</div>"
        // 200 "&nbsp;" entities add 1200 characters, so the HTML passes the length check while
        // holding only two sentences.
        runBlocking { service.loadBlock("https://thin.example/", "Thin", html) }
        val thin = service.pageFlow("https://thin.example/").value
        assertTrue(thin.failed)
        // Failed but not done: the two-detail response is kept on the state, yet it counts as not
        // enough.
        assertFalse(thin.done)
        assertEquals(2, thin.response?.details?.size)
        // Count 2, as the short page produced the first failure event.
        assertEquals("\"llm_not_enough_details\"", failurePoint(2))
    }
}
