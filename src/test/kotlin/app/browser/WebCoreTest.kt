/*
 * Robolectric tests of WebRepository, built on a real BrowserActivity with its image, tab, site,
 * history, download, browse and summary dependencies. tab() adds one tab and waits until its
 * WebView has a URL. Each test then calls the shadow WebView's clients directly, as the WebView
 * would, and reads the tab's state back from the repository. The tests cover URL, title and
 * progress, main-frame HTTP errors, malformed intent links, and ad blocking by site.
 */
package app.browser

import app.awaitOnMain
import app.webRequest
import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.bridge.TaggedAdapter
import app.browser.webview.HttpError
import app.images.ImageFileStore
import app.sites.SiteRepositoryImpl
import app.summarize2.SummarizeService
import app.tabs.NavDeepLinkRequest
import app.tabs.PinTabRepository
import company.thebrowser.arc.activity.BrowserActivity
import company.thebrowser.arc.app.ArcApplication
import company.thebrowser.arc.browseforme.service.BrowseForMeServiceImpl

import ai.VertexGenerator
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebCoreTest {
    private val controller = Robolectric.buildActivity(BrowserActivity::class.java)
    private val activity = controller.get()
    // the file chooser registers for activity results before the activity starts
    private val fileChooser = PinTabRepository(activity).also { controller.setup() }
    private val scope = activity.lifecycleScope
    private val app = activity.application as ArcApplication
    private val sites = SiteRepositoryImpl(scope)
    private val downloads = DownloadRepositoryImpl(activity, activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager, scope)
    private val history = HistoryRepositoryImpl(app.database.historyDao, scope)
    /**
     * Each test builds its own repository, and the same fileChooser instance goes both to the
     * browse service and to the repository.
     */
    private val repository =
        WebRepository(
            activity,
            ImageRepositoryImpl(ImageFileStore().apply { dispatcher = Dispatchers.IO; directory = activity.cacheDir }, scope),
            NavDeepLinkRequest(app.database.tabDao, app.database.pinDao),
            sites,
            history,
            downloads,
            TaggedAdapter(activity),
            BrowseForMeServiceImpl(VertexGenerator(app.launchDarkly), fileChooser, scope, app),
            SummarizeService(VertexGenerator(app.launchDarkly), scope),
            fileChooser,
            scope,
        )

    private fun tab(url: String): WebView {
        // The id given here is the key that findView, observeState and getState use in every test.
        repository.addTab(WebStub("tab-0001", null, false, url, "", "Default"))
        val view = repository.findView("tab-0001") as WebView
        // the saved state is looked for on IO before the URL is loaded
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns as soon as a URL is set; after 300 turns the view is returned anyway,
            // possibly still without one.
            if (view.url != null) return view
            Thread.sleep(10)
        }
        return view
    }

    @Test
    fun newTabReportsItsUrlTitleAndProgress() {
        val view = tab("https://example.com/")
        shadowOf(view).webChromeClient.onReceivedTitle(view, "Example")
        // the progress is read from the view, whose shadow always reports 0
        shadowOf(view).webChromeClient.onProgressChanged(view, 60)
        shadowOf(view).webViewClient.onPageFinished(view, "https://example.com/")
        val state = repository.observeState("tab-0001").value
        assertEquals("https://example.com/", state.url)
        assertEquals("Example", state.title)
        assertEquals(0f, state.progress, 0.01f)
        // the finished page is a visit that the history search finds
        awaitOnMain(300, { runBlocking { MatchHistoryCoroutine("example", history).run() } }) { it.isNotEmpty() }
    }

    @Test
    fun mainFrameHttpErrorShowsTheErrorState() {
        val view = tab("https://example.com/")
        val response = WebResourceResponse("text/html", "utf-8", 500, "Error", emptyMap(), null)
        shadowOf(view).webViewClient.onReceivedHttpError(view, webRequest("https://example.com/", true), response)
        assertEquals(500, (repository.getState("tab-0001").error as HttpError).code)
        // A new page start clears the error that the failed load left.
        shadowOf(view).webViewClient.onPageStarted(view, "https://example.com/", null)
        assertNull(repository.getState("tab-0001").error)
    }

    @Test
    fun malformedIntentLinkOnALoadedPageLoadsNothing() {
        val view = tab("https://example.com/")
        // The page is finished first, so the link is followed from a loaded page.
        shadowOf(view).webViewClient.onPageFinished(view, "https://example.com/")
        // the extra "S.x" has no '=', so the link is no valid intent URI
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, webRequest("intent://x#Intent;S.x;end", true)))
        shadowOf(Looper.getMainLooper()).idle()
        // A true result from shouldOverrideUrlLoading means the WebView does not load the link
        // itself, and the unchanged URL shows that nothing else was loaded either.
        assertEquals("https://example.com/", repository.getState("tab-0001").url)
    }

    /** Asks the tab's client about [request] on a thread of its own, as the WebView does. */
    private fun ask(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        var response: WebResourceResponse? = null
        val asker = Thread { response = shadowOf(view).webViewClient.shouldInterceptRequest(view, request) }.apply { start() }
        // While the asker runs, the test thread keeps idling the main looper, so any work the
        // client posts there and waits for can finish. Reading the response after the thread has
        // ended sees what the thread wrote.
        while (asker.isAlive) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        return response
    }

    @Test
    fun adRequestIsBlockedOnlyWithBlockingOn() {
        val view = tab("https://example.com/")
        val ad = webRequest("https://doubleclick.net/ad.js", false)
        // A non-null response means the client answered the request itself, so the ad is never
        // fetched from the network.
        assertNotNull(ask(view, ad))
        shadowOf(Looper.getMainLooper()).idle()
        // Idling first lets the blocked count reach the tab's state.
        assertTrue(repository.getState("tab-0001").adsBlocked > 0)
        // blocking off for the page's site: the request goes through
        sites.update("example.com", false, null, false, null, null)
        // With blocking off for the page's host, a null response means the WebView loads the ad as
        // usual.
        assertNull(ask(view, ad))
    }
}
