// Pending (not compiled, never run): waits for StateHolder, ArcCallbacks, ArcViewBuilder and
// TaggedAdapter kind 3, which wait for the web core and BrowserActivity.
package app.search2

import androidx.compose.ui.text.input.TextFieldValue
import app.browser.HistoryItem
import app.browser.WebClosedWindow
import app.browser.WebCreatedWindow
import company.thebrowser.arc.activity.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Not compiled yet and never run: it needs TaggedAdapter kind 3, the joined ArcViewBuilder,
 * StateHolder, ArcCallbacks and the actions, which wait for the web core (WebRepository, AppState,
 * WebCore) and BrowserActivity (see left-out.txt). Move it to src/test/kotlin once they are in;
 * the sheet's own fetches (history match, suggestion server) must have landed before the values
 * given here, or the test must point the suggestion client at the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class SearchCoreTest {
    private val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
    private val callbacks = activity.viewModel.callbacks as ArcCallbacks
    private val state = activity.viewModel.model!!.state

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
    fun pageWindowBecomesACardAndClosingItRemovesIt() {
        callbacks.onWindowUpdate(WebCreatedWindow("w1"))
        assertEquals(listOf("w1"), state.value.library!!.cards)

        callbacks.onWindowUpdate(WebClosedWindow("w1", null))
        assertEquals(emptyList<String>(), state.value.library!!.cards)
    }
}
