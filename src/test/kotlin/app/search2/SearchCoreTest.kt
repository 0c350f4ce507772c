package app.search2

import app.awaitOnMain
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import app.browser.AddTabCoroutine
import app.browser.HistoryItem
import app.browser.Tab
import app.browser.WebStub
import app.browser.createWindow
import app.core
import app.search3.AppPreferences
import app.search3.SearchEngine
import app.search3.SearchEngineStore
import app.service.TopDomain
import app.service.TopDomainCache
import app.tabs.NavDeepLinkRequest
import company.thebrowser.arc.activity.BrowserActivity
import company.thebrowser.arc.app.ArcApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search core as BrowserActivity builds it: TaggedAdapter kind 3, its StateHolder and ArcCallbacks. */
@RunWith(RobolectricTestRunner::class)
class SearchCoreTest {
    private val db = ApplicationProvider.getApplicationContext<ArcApplication>().database
    private val archiveAfterHours = AppPreferences.archiveAfterHours

    // Built on first use, so a test can store tabs for the startup to restore first.
    private val activity by lazy { Robolectric.buildActivity(BrowserActivity::class.java).setup().get().also { awaitStartup(it) } }
    private val callbacks get() = activity.viewModel.callbacks as ArcCallbacks
    private val state get() = activity.viewModel.model!!.state

    private val core get() = core(activity)
    private val web get() = core.webRepository

    private fun <T> await(read: () -> T, done: (T) -> Boolean): T = awaitOnMain(read = read, done = done)

    /**
     * The startup restore reads the tab table off the main thread and ends at some later turn of
     * the main looper; the tests act once it has ended (the splash is gone), so that its selection
     * does not land in the middle of a test.
     */
    private fun awaitStartup(activity: BrowserActivity) = await({ activity.viewModel.model!!.state.value.splash }) { !it }

    @After
    fun restoreSharedStores() {
        TopDomainCache.topDomains.clear()
        AppPreferences.archiveAfterHours = archiveAfterHours
    }

    @Test
    fun typedQueryLeadsTheSuggestionsAndPinsShowForAddresses() {
        TopDomainCache.topDomains += listOf(TopDomain("zqsite.com", 1, "Zq Site"), TopDomain("example.com", 2, "Example"), TopDomain("zqother.org", 3, "Zq Other"))
        core.pinRepository.update("https://pinned.example/", "Pinned")
        await({ core.pinRepository.store.pins.value }) { !it.isNullOrEmpty() }

        callbacks.onOpenSearch()
        callbacks.onQueryChange(TextFieldValue("zq"))
        callbacks.onUpdateSuggestions("zq", listOf("zqa", "zqb"))
        callbacks.onUpdateHistory("zq", listOf(HistoryItem("https://h1", "1"), HistoryItem("https://h2", "2"), HistoryItem("https://h3", "3")))
        callbacks.onUpdateSuggestions("z", listOf("stale"))

        val sheet = state.value.sheet as SearchView
        assertEquals("zq", sheet.query.text)
        // The typed text, two history rows and one top domain lead; the rest follow by kind.
        assertEquals(
            listOf("zq", "https://h1", "https://h2", "https://zqsite.com", "zqa", "zqb", "https://h3", "https://zqother.org"),
            sheet.suggestions.map { it.url },
        )
        assertEquals(emptyList<String>(), sheet.topSuggestions.map { it.url })

        callbacks.onQueryChange(TextFieldValue("https://"))
        assertEquals(listOf("https://pinned.example/"), (state.value.sheet as SearchView).topSuggestions.map { it.url })
    }

    /** Types [text] in the sheet and submits it as the UI does; returns the tab that opened. */
    private fun submit(text: String): String {
        callbacks.onOpenSearch()
        callbacks.onQueryChange(TextFieldValue(text))
        callbacks.onSearch(text)
        // The sheet closes, then the UI finishes its move to the browser.
        callbacks.onDismissedSheet()
        callbacks.onFinishAnimatingToBrowser()
        return state.value.browser!!.id
    }

    @Test
    fun submittedQueryOpensATabAtTheEnginesSearchUrlAndAUrlAsItself() {
        val search = submit("kotlin")
        val engine = SearchEngineStore.settingsState.value.browseEngine
        assertEquals(SearchEngine.buildSearchUrl(engine.resultsUrl, "kotlin", "search"), web.getState(search).url)

        val site = submit("example.com")
        assertEquals("https://example.com", web.getState(site).url)
        assertEquals(listOf(site, search), core.recentQueries)
    }

    @Test
    fun pageWindowBecomesACardAndClosingItRemovesIt() {
        core.navigator.openUrl("https://example.com/")
        val opener = await({ state.value.library!!.cards }) { it.size == 1 }.single()
        val page = web.findView(opener) as WebView

        val message = Message.obtain(Handler(Looper.getMainLooper()))
        message.obj = page.WebViewTransport()
        shadowOf(page).webChromeClient.onCreateWindow(page, false, true, message)
        val popup = await({ state.value.library!! }) { it.cards.size == 2 }.selected!!
        assertEquals(listOf(popup, opener), state.value.library!!.cards)
        assertEquals(opener, web.getState(popup).parentId)

        // The popup's page closes its window: its opener is selected again.
        val popupView = web.findView(popup) as WebView
        shadowOf(popupView).webChromeClient.onCloseWindow(popupView)
        assertEquals(LibraryView(listOf(opener), opener), await({ state.value.library!! }) { it.cards.size == 1 })
    }

    private fun storedTabs(archived: Boolean): List<String> =
        runBlocking { (if (archived) db.tabDao.observeTabs() else db.tabDao.observeCachedTabs()).first() }.map { it.id }

    @Test
    fun startupRestoresTheLastTabAndTheLibraryArchivesOrDeletesDeletedCards() {
        AppPreferences.archiveAfterHours = 24
        val hour = 3_600_000L
        val now = System.currentTimeMillis()
        runBlocking {
            val tabs = NavDeepLinkRequest(db.tabDao, db.pinDao)
            AddTabCoroutine(tabs, Tab("older", now - 2 * hour, cachedUrl = "https://older.example/", cachedTitle = "Older"))
            AddTabCoroutine(tabs, Tab("last", now - hour, cachedUrl = "https://last.example/", cachedTitle = "Last"))
            AddTabCoroutine(tabs, Tab("stale", now - 48 * hour, cachedUrl = "https://stale.example/", cachedTitle = "Stale"))
        }

        // The last tab is shown again; the tab unused for over a day went to the archive.
        assertEquals("last", state.value.browser!!.id)
        assertEquals("https://last.example/", web.getState("last").url)
        assertEquals(listOf("stale"), storedTabs(archived = true))

        callbacks.onOpenLibrary()
        assertEquals(listOf("last", "older"), state.value.library!!.cards)

        // A deleted card goes to the archive, a deleted incognito card is gone.
        val incognito = WebStub("private", null, true, "https://private.example/", "Private", "private")
        web.addTab(incognito)
        runBlocking { web.persist(incognito) }
        web.lifecycleScope.launch { web.createWindow(incognito) }
        await({ state.value.library!!.cards }) { it.size == 3 }
        callbacks.onDeletedCard("older")
        callbacks.onDeletedCard("private")
        assertEquals(listOf("last"), state.value.library!!.cards)
        await({ storedTabs(archived = false) }) { it == listOf("last") }
        assertEquals(setOf("older", "stale"), storedTabs(archived = true).toSet())
    }
}
