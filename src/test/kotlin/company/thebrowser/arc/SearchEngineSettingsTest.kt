/*
 * Runs against the SearchEngineStore singleton, whose load the Application starts on its own, so
 * each test first writes preferences and then polls settingsState through awaitStore until the
 * loaded settings show the expected result. One test saves a custom engine as JSON and checks both
 * directions of its results URL: building it from a query and matching it back with matchUrl. The
 * other test sets the legacy default-engine and browse-for-me preferences and checks that they are
 * moved into the settings and then reset.
 */
package company.thebrowser.arc

import android.os.Looper
import app.search3.AppPreferences
import app.search3.SearchEngine
import app.search3.SearchEngineSettings
import app.search3.SearchEngineStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchEngineSettingsTest {
    /** Lets the store's own start (launched by the Application) run until [done] holds. */
    private fun awaitStore(done: (SearchEngineSettings) -> Boolean) {
        // Up to 200 tries, each draining the main looper and then sleeping 10 ms, so the wait is
        // at least about two seconds before it fails.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(SearchEngineStore.settingsState.value)) return
            Thread.sleep(10)
        }
        // The message carries the last state seen, which shows which load path the store took.
        throw AssertionError("store never loaded: ${SearchEngineStore.settingsState.value}")
    }

    @Test
    fun customEngineIsKeptAsJsonAndItsResultsPagesAreRecognised() {
        // Legacy preferences already migrated, so the store reads its JSON.
        AppPreferences.defaultSearchEngine = SearchEngine.GOOGLE.id
        AppPreferences.browseForMeEnabled = false
        val find = SearchEngine.create("Find", "find-1", "https://find.example.org/search?q=%s")
        SearchEngineStore.saveSettings(SearchEngineSettings(SearchEngine.builtins + find, find, false))

        awaitStore { it.defaultEngine.id == "find-1" }
        val settings = SearchEngineStore.settingsState.value
        // The space in "red fox" becomes "+" where %s stood in the template.
        val url = SearchEngine.buildSearchUrl(settings.browseEngine.resultsUrl, "red fox", null)
        assertEquals("https://find.example.org/search?q=red+fox", url)

        // matchUrl gives the engine and the decoded query. A URL on the same host but on a path
        // other than the template's gives null.
        val (engine, query) = settings.matchUrl(url)!!
        assertEquals("find-1" to "red fox", engine.id to query)
        assertNull(settings.matchUrl("https://find.example.org/about?q=red"))
    }

    @Test
    fun legacyEnginePreferencesMoveIntoTheSettings() {
        AppPreferences.defaultSearchEngine = SearchEngine.BING.id
        AppPreferences.browseForMeEnabled = true

        // BING as default with browse-for-me on becomes BROWSE_FOR_ME for browsing and BING for
        // manual search, and the old preferences go back to GOOGLE and false.
        awaitStore { it.defaultEngine == SearchEngine.BING }
        val settings = SearchEngineStore.settingsState.value
        assertEquals(SearchEngine.BROWSE_FOR_ME to SearchEngine.BING, settings.browseEngine to settings.manualEngine)
        assertEquals(SearchEngine.GOOGLE.id to false, AppPreferences.defaultSearchEngine to AppPreferences.browseForMeEnabled)
    }
}
