package company.thebrowser.arc.browseforme.service

import ai.VertexGenerator
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.sun.net.httpserver.HttpServer
import company.thebrowser.arc.app.ArcApplication
import company.thebrowser.arc.llm.LLMService
import app.tabs.PinTabRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServers

@RunWith(RobolectricTestRunner::class)
class BrowseForMeServiceTest {
    private lateinit var servers: HttpServer

    @Before
    fun setUp() {
        servers = StandInServers.start(0)
        System.setProperty(LLMService.RELAY_URL_PROPERTY, "http://127.0.0.1:${servers.address.port}/")
        System.setProperty(SearchClient.SEARCH_HOST_PROPERTY, "http://127.0.0.1:${servers.address.port}")
    }

    @After
    fun tearDown() {
        System.clearProperty(LLMService.RELAY_URL_PROPERTY)
        System.clearProperty(SearchClient.SEARCH_HOST_PROPERTY)
        servers.stop(0)
    }

    @Test
    fun queryYieldsAnAnswerFromTheFoundPagesAndImages() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val app = activity.application as ArcApplication
        val service = BrowseForMeServiceImpl(VertexGenerator(app.launchDarkly), PinTabRepository(activity), activity.lifecycleScope, app)

        val flow = service.search("weather today", preferMini = false)
        val deadline = System.currentTimeMillis() + 20_000
        while (!flow.value.isComplete && !flow.value.hasError && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val state = flow.value
        assertTrue(state.toString(), state.isComplete)
        assertFalse(state.hasError)
        assertEquals(3, state.webResults?.size)
        val response = state.response!!
        assertEquals("weather today", response.title)
        assertTrue(response.toString(), response.answer!!.emojiBullets!!.any { "Source 1 explains what weather today means" in it })
        assertEquals(3, state.pages?.size)
        assertTrue(state.pages.toString(), state.pages!!.all { "weather-today" in it.url && it.link.startsWith("http://pages.invalid/") })
        // The same query is served from its store, not loaded again.
        assertTrue(service.search("weather today", preferMini = false) === flow)
    }
}
