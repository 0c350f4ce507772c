package app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.core.view.children
import app.search2.ArcView
import app.search2.ArcViewBuilder
import app.search2.StateHolder
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.System as SegmentSystem
import com.segment.analytics.kotlin.core.UserInfo
import com.sun.net.httpserver.HttpServer
import company.thebrowser.arc.activity.BrowserActivity
import company.thebrowser.arc.activity.ViewBrowsableActivity
import company.thebrowser.arc.browseforme.service.SearchClient
import company.thebrowser.arc.llm.LLMService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServers

/**
 * Runs the main looper while work goes on off the main thread, until [read] gives a value that is
 * [done] (the value is returned) or [tries] turns of 10 ms pass (the test fails).
 */
fun <T> awaitOnMain(tries: Int = 1000, read: () -> T, done: (T) -> Boolean): T {
    repeat(tries) {
        shadowOf(Looper.getMainLooper()).idle()
        val value = read()
        if (done(value)) return value
        Thread.sleep(10)
    }
    fail("no expected value; last: ${read()}")
    throw AssertionError()
}

/**
 * Waits until Segment's [analytics] has its user state and has checked its settings: an event it
 * is handed before then may lose its anonymous id on the way and be dropped.
 */
fun awaitStarted(analytics: Analytics): Analytics = analytics.also {
    awaitOnMain<Boolean>(read = {
        runBlocking { it.store.currentState(UserInfo::class) != null && it.store.currentState(SegmentSystem::class)?.running == true }
    }) { ready -> ready }
}

/**
 * [compose] behind a rule that first sends the state writes an earlier test left unsent: Compose
 * posts the send to the main looper, which Robolectric clears between tests, and the compose rule
 * would then never get idle.
 */
fun sendingPendingSnapshots(compose: TestRule): RuleChain =
    RuleChain.outerRule(object : ExternalResource() {
        override fun before() = Snapshot.sendApplyNotifications()
    }).around(compose)

/**
 * The app as [intent] to the routing activity [entry] starts it: the routed BrowserActivity, once
 * its startup restore has ended (splash off; it may move to the last tab when it ends).
 */
fun ComposeTestRule.browserFor(entry: Class<out Activity>, intent: Intent): BrowserActivity {
    Robolectric.buildActivity(entry, intent).create()
    val routed = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    val activity = Robolectric.buildActivity(BrowserActivity::class.java, routed).setup().get()
    waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idle()
        !activity.viewModel.model!!.state.value.splash
    }
    return activity
}

/** The app as a link from another app starts it, once the link's tab is shown. */
fun ComposeTestRule.linkOpened(): BrowserActivity {
    val activity = browserFor(ViewBrowsableActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/page")))
    waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idle()
        activity.viewModel.model!!.state.value.browser != null
    }
    return activity
}

/** The app as a link from another app starts it, once the link's tab's WebView is on screen. */
fun ComposeTestRule.linkOpenedWithItsWebView(): Pair<BrowserActivity, WebView> {
    val activity = linkOpened()
    var webView: WebView? = null
    waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        webView = webViewIn(activity.window.decorView)
        webView != null
    }
    return activity to webView!!
}

/** The search core behind [activity]'s main screen. */
@Suppress("UNCHECKED_CAST")
fun core(activity: BrowserActivity): ArcViewBuilder =
    (activity.viewModel.deferredTask as StateHolder<ArcViewBuilder, ArcView>).state

/** A GET request for [url], as a WebView hands it to its client. */
fun webRequest(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** The first WebView in [view]'s tree, if any. */
fun webViewIn(view: View): WebView? =
    view as? WebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { webViewIn(it) }

/**
 * The stand-in servers on a free port, with the LLM relay and search-host settings pointed at them
 * while a test runs.
 */
class StandInServersRule : ExternalResource() {
    private lateinit var servers: HttpServer

    override fun before() {
        servers = StandInServers.start(0)
        System.setProperty(LLMService.RELAY_URL_PROPERTY, "http://127.0.0.1:${servers.address.port}/")
        System.setProperty(SearchClient.SEARCH_HOST_PROPERTY, "http://127.0.0.1:${servers.address.port}")
    }

    override fun after() {
        System.clearProperty(LLMService.RELAY_URL_PROPERTY)
        System.clearProperty(SearchClient.SEARCH_HOST_PROPERTY)
        servers.stop(0)
    }
}
