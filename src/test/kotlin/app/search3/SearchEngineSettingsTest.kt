package app.search3

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import android.os.Looper
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Adding a custom search engine on the "SearchEngine" settings route. */
@RunWith(RobolectricTestRunner::class)
class SearchEngineSettingsTest {
    @get:Rule
    val compose = createComposeRule()

    @Before
    fun reset() {
        SearchEngineStore.settingsState.value = SearchEngineStore.defaultSettings
    }

    private fun addEngine(name: String, url: String) {
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "SearchEngine") { composable("SearchEngine", content = SearchEngineRoute(nav)) }
        }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Add Search Engine"))
        compose.onNodeWithText("Add Search Engine").performClick()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput(name)
        compose.onNode(hasSetTextAction() and hasText("Search URL")).performTextInput(url)
        compose.onNodeWithContentDescription("Done").performClick()
        compose.waitForIdle()
    }

    @Test
    fun aCustomEngineWithoutPlaceholderIsRefused() {
        addEngine("Finder", "https://find.example/results?q=")
        assertEquals(SearchEngine.builtins.map { it.id }, SearchEngineStore.settingsState.value.engines.map { it.id })
        // The form stays open for the address to be mended.
        compose.onNode(hasSetTextAction() and hasText("Search URL")).assertExists()
    }

    @Test
    fun aCustomEngineWithPlaceholderSearchesAndIsRecognised() {
        addEngine("Finder", "https://find.example/results?q=%s")
        val settings = SearchEngineStore.settingsState.value
        val engine = settings.engines.last()
        assertEquals("Finder", engine.name)
        val url = SearchEngine.buildSearchUrl(engine.resultsUrl, "red fox", null)
        assertEquals("https://find.example/results?q=red+fox", url)
        assertEquals(engine to "red fox", settings.matchUrl(url))
    }

    @Test
    fun theEnginesAreReadBackAfterTheStoreIsRebuilt() {
        val custom = SearchEngine.create("Finder", "finder", "https://find.example/results?q=%s")
        SearchEngineStore.settingsState.value = SearchEngineSettings(SearchEngine.builtins + custom, custom, true)
        // The store loop that the application started saves every change as JSON.
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("search_engines", Context.MODE_PRIVATE)
        waitFor { prefs.getString("settings", null)?.contains("finder") == true }
        // What the store reads when it is built again.
        val rebuilt = SearchEngineStore.gson.fromJson(prefs.getString("settings", null), SearchEngineSettings2::class.java).toState()
        assertEquals(SearchEngine.builtins.map { it.id } + "finder", rebuilt.engines.map { it.id })
        assertEquals("https://find.example/results?q=%s", rebuilt.defaultEngine.resultsUrl)
        assertEquals(true, rebuilt.browseForMeEnabled)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(true, condition())
    }
}
