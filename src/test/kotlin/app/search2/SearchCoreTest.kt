// Pending (not compiled): waits for ArcViewBuilder (the WebRepository/NavDeepLinkRequest/
// HistoryRepositoryImpl flows it collects, ProfileNames, app.ui.compose.ItemRegistry) and for
// BrowserActivity. Move it to src/test/kotlin when `build.sh` shows app/search2 and the activity clean.
package app.search2

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import app.browser.HistoryItem
import app.browser.WebStub
import app.browser.closeWindow
import app.browser.createWindow
import app.search3.SearchEngine
import app.search3.SearchEngineStore
import company.thebrowser.arc.activity.BrowserActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search core as BrowserActivity builds it: TaggedAdapter kind 3, its StateHolder and ArcCallbacks. */
@RunWith(RobolectricTestRunner::class)
class SearchCoreTest {
    private val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
    private val callbacks = activity.viewModel.callbacks as ArcCallbacks
    private val state = activity.viewModel.model!!.state

    @Suppress("UNCHECKED_CAST")
    private val core = (activity.viewModel.deferredTask as StateHolder<ArcViewBuilder, ArcView>).state
    private val web = core.webRepository

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun typedQueryLeadsTheSuggestionsAndStaleResultsAreDropped() {
        callbacks.onOpenSearch()
        callbacks.onQueryChange(TextFieldValue("zq"))
        callbacks.onUpdateSuggestions("zq", listOf("zqa", "zqb"))
        callbacks.onUpdateHistory("zq", listOf(HistoryItem("https://h1", "1"), HistoryItem("https://h2", "2"), HistoryItem("https://h3", "3")))
        callbacks.onUpdateSuggestions("z", listOf("stale"))

        val sheet = state.value.sheet as SearchView
        assertEquals("zq", sheet.query.text)
        assertEquals(
            listOf("zq", "https://h1", "https://h2", "zqa", "zqb", "https://h3"),
            sheet.suggestions.map { it.url },
        )
    }

    @Test
    fun submittedQueryOpensATabAtTheEnginesSearchUrl() {
        callbacks.onOpenSearch()
        callbacks.onQueryChange(TextFieldValue("kotlin"))
        callbacks.onSearch("kotlin")
        // The sheet closes, then the UI finishes its move to the browser.
        callbacks.onDismissedSheet()
        callbacks.onFinishAnimatingToBrowser()

        val id = state.value.library?.cards?.first() ?: state.value.browser!!.id
        val engine = SearchEngineStore.settingsState.value.browseEngine
        assertEquals(SearchEngine.buildSearchUrl(engine.resultsUrl, "kotlin", "search"), web.getState(id).url)
    }

    @Test
    fun pageWindowBecomesACardAndClosingItRemovesIt() {
        val window = WebStub("w1", null, false, "https://example.com/", "Example", "w1")
        web.addTab(window)
        web.lifecycleOwner.launch { web.createWindow(window) }
        idle()
        assertEquals(listOf("w1"), state.value.library!!.cards)

        web.lifecycleOwner.launch { web.closeWindow("w1", null) }
        idle()
        assertEquals(emptyList<String>(), state.value.library!!.cards)
    }
}
