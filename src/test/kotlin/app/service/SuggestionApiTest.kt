/*
 * Checks that a typed query is answered with the completions from the chosen engine's suggestion
 * URL, and with an empty list when that URL cannot be reached. Each test first waits for
 * SearchEngineStore to finish its startup load. It then installs a one-engine settings value
 * pointing at the local server. Suggestions are requested on an IO coroutine while the test thread
 * pumps the main looper until a result arrives or ten seconds pass. After each test, the settings
 * value taken when the instance was built is put back and the server is stopped.
 */
package app.service

import app.search3.SearchEngine
import app.search3.SearchEngineSettings
import app.search3.SearchEngineStore
import android.os.Looper
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServers

/** Query suggestions come from the chosen engine's suggestion endpoint (the stand-in server here). */
@RunWith(RobolectricTestRunner::class)
class SuggestionApiTest {
    /**
     * Port 0 lets the system pick a free port; every URL below reads it back from
     * server.address.port.
     */
    private val server = StandInServers.start(0)
    private val before = SearchEngineStore.settingsState.value
    /**
     * Collector count before the store starts collecting; awaitStoredSettings treats any count
     * above this as the load having finished.
     */
    private val collectorsBefore = SearchEngineStore.settingsState.subscriptionCount.value

    /**
     * The app's start loads the saved engine settings on IO (SearchEngineStore.init) and then
     * collects later changes; an engine picked before that load ends would be overwritten by it.
     */
    private fun awaitStoredSettings() {
        // Polls for up to ten seconds, running posted main-looper tasks each round; on timeout it
        // just returns and the test goes on with whatever settings are current.
        val deadline = System.currentTimeMillis() + 10_000
        while (SearchEngineStore.settingsState.subscriptionCount.value <= collectorsBefore &&
            System.currentTimeMillis() < deadline
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun useEngine(suggestUrl: String) {
        awaitStoredSettings()
        val base = "http://127.0.0.1:${server.address.port}"
        val engine = SearchEngine("Local", resultsUrl = "$base/search?q=%s", suggestUrl = suggestUrl)
        // Assigned only after the wait above, so the store's own load cannot overwrite it later.
        SearchEngineStore.settingsState.value = SearchEngineSettings(listOf(engine), engine, false)
    }

    /** Requests off the main thread and runs the main looper meanwhile (Retrofit answers on it). */
    private fun suggestionsFor(query: String): AutoCompleteResults? {
        val result = AtomicReference<AutoCompleteResults?>()
        CoroutineScope(Dispatchers.IO).launch {
            // UNDISPATCHED subscribes to suggestionFlow right away, before requestSuggestions
            // runs, so a quick emission is not missed; first() then takes that one emission.
            val next = async(start = CoroutineStart.UNDISPATCHED) { SuggestionApi.suggestionFlow.first() }
            SuggestionApi.requestSuggestions(query)
            result.set(next.await())
        }
        // On timeout the function returns null, so assertEquals fails against null instead of the
        // test hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result.get()
    }

    @After
    fun tearDown() {
        // SearchEngineStore is shared and outlives this test instance, so its value is restored
        // here.
        SearchEngineStore.settingsState.value = before
        server.stop(0)
    }

    @Test
    fun typedQueryGetsTheEndpointsCompletions() {
        useEngine("http://127.0.0.1:${server.address.port}/complete/search?q=%s")
        assertEquals(
            AutoCompleteResults("wea", listOf("weather", "weather today", "weather tomorrow")),
            suggestionsFor("wea"),
        )
    }

    @Test
    fun unreachableEndpointGivesNoSuggestions() {
        // Nothing listens on port 1 of the loopback address, so the request fails to connect; the
        // test expects the query echoed back with an empty list rather than an error.
        useEngine("http://127.0.0.1:1/complete/search?q=%s")
        assertEquals(AutoCompleteResults("wea", emptyList()), suggestionsFor("wea"))
    }
}
