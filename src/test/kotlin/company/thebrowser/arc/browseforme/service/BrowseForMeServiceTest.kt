/*
 * Runs the Browse for Me service end to end against the servers of StandInServersRule. One search
 * is polled to completion, and its results are checked against the three linked pages and three
 * image results those servers write from the query.
 */
package company.thebrowser.arc.browseforme.service

import ai.VertexGenerator
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import company.thebrowser.arc.app.ArcApplication
import app.StandInServersRule
import app.tabs.PinTabRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowseForMeServiceTest {
    @get:Rule
    val servers = StandInServersRule()

    @Test
    fun queryYieldsAnAnswerFromTheFoundPagesAndImages() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        val app = activity.application as ArcApplication
        // The service is built by hand on a bare activity's lifecycle scope and the application's
        // own LaunchDarkly client.
        val service = BrowseForMeServiceImpl(VertexGenerator(app.launchDarkly), PinTabRepository(activity), activity.lifecycleScope, app)

        val flow = service.search("weather today", preferMini = false)
        val deadline = System.currentTimeMillis() + 20_000
        // Idles the main looper every 20 ms for up to 20 s, and stops early on an error so the
        // asserts below report it.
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
        // StandInServers turns "weather today" into the slug "weather-today" in each image
        // result's page link under pages.invalid.
        assertTrue(state.pages.toString(), state.pages!!.all { "weather-today" in it.url && it.link.startsWith("http://pages.invalid/") })
        // The same query is served from its store, not loaded again.
        assertTrue(service.search("weather today", preferMini = false) === flow)
    }
}
