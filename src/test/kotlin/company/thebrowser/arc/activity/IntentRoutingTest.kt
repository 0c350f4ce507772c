/*
 * Launches each entry activity with a crafted intent and checks what it forwards to
 * BrowserActivity. route creates the activity, asserts that it is already finishing and takes the
 * next started activity recorded on the application's shadow. extras3 reduces that forwarded
 * intent to its query, action and source extras, which the tests compare against. The web-search
 * test also starts BrowserActivity with the forwarded intent and waits for its search sheet. It
 * saves and restores two preferences around that step.
 */
package company.thebrowser.arc.activity

import app.awaitOnMain
import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.net.Uri
import app.search2.SearchView
import app.search3.AppPreferences
import company.thebrowser.arc.composable.ArcActivity
import company.thebrowser.arc.widget.WidgetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Every entry point turns its intent into the BrowserActivity extras and finishes. */
@RunWith(RobolectricTestRunner::class)
class IntentRoutingTest {

    /**
     * Only create() runs, so the routing has to happen in onCreate. The isFinishing check shows
     * that the entry activity closed itself there.
     */
    private fun route(activity: Class<out Activity>, intent: Intent): Intent {
        val controller = Robolectric.buildActivity(activity, intent).create()
        assertTrue(controller.get().isFinishing)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started.component?.className)
        return started
    }

    /**
     * Returned in the order query, action, source. An extra that was not put in reads as null.
     */
    private fun Intent.extras3() = listOf(
        getStringExtra("BrowserActivity.QUERY"),
        getStringExtra("BrowserActivity.ACTION"),
        getStringExtra("BrowserActivity.SOURCE"),
    )

    @Test
    fun launcherOpensTheBrowser() {
        val started = route(ArcActivity::class.java, Intent(Intent.ACTION_MAIN))
        assertEquals(listOf(null, "launch", "launcher"), started.extras3())
    }

    @Test
    fun viewLinkOpensTheLink() {
        val started = route(
            ViewBrowsableActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a")),
        )
        assertEquals(listOf("https://example.com/a", "open_link", "default_browser"), started.extras3())
    }

    @Test
    fun viewOfAnotherSchemeCarriesNothing() {
        // A mailto: link still starts BrowserActivity, but with none of the three extras.
        val started = route(ViewBrowsableActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mailto:a@b.c")))
        assertEquals(listOf(null, null, null), started.extras3())
    }

    @Test
    fun sendKeepsTheFirstWordOfTheText() {
        // Only the text before the first space is forwarded: "example.com is nice" gives
        // "example.com".
        val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "example.com is nice")
        val started = route(IntentRoutingActivity::class.java, send)
        assertEquals(listOf("example.com", "open_link", "send"), started.extras3())
    }

    @Test
    fun processTextSearchesTheSelection() {
        val process = Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "red pandas")
        val started = route(ProcessTextActivity::class.java, process)
        assertEquals(listOf("red pandas", "open_link", "process_text"), started.extras3())
    }

    @Test
    fun webSearchWithoutQueryOpensSearch() {
        val withQuery = route(
            IntentRoutingActivity::class.java,
            Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "tides"),
        )
        assertEquals(listOf("tides", "open_link", "web_search"), withQuery.extras3())
        // With no SearchManager.QUERY, the action changes from open_link to open_search and the
        // query is null.
        val empty = route(IntentRoutingActivity::class.java, Intent(Intent.ACTION_WEB_SEARCH))
        assertEquals(listOf(null, "open_search", "web_search"), empty.extras3())

        // the activity then opens the search sheet (not the keyboard preference's doing)
        val (onboarding, keyboard) = AppPreferences.showOnboarding to AppPreferences.autoOpenKeyboard
        // Onboarding is turned off so that it does not take the screen. Keyboard auto-open is
        // turned off so that the sheet opening can only come from the action. Both are restored in
        // finally so that later tests see the earlier values.
        AppPreferences.showOnboarding = false
        AppPreferences.autoOpenKeyboard = false
        try {
            val state = Robolectric.buildActivity(BrowserActivity::class.java, empty).setup().get().viewModel.model!!.state
            // Reads the model's sheet on the main thread until it is a SearchView.
            awaitOnMain(300, { state.value.sheet }) { it is SearchView }
        } finally {
            AppPreferences.showOnboarding = onboarding
            AppPreferences.autoOpenKeyboard = keyboard
        }
    }

    @Test
    fun widgetTapOpensItsUrlOrSearch() {
        val link = route(
            WidgetActivity::class.java,
            Intent().putExtra(WidgetActivity.URL_EXTRA, "https://example.org/"),
        )
        assertEquals(listOf("https://example.org/", "open_link", "widget"), link.extras3())
        // An intent without URL_EXTRA routes to open_search with no query. Its source is not
        // checked.
        val search = route(WidgetActivity::class.java, Intent())
        assertNull(search.getStringExtra("BrowserActivity.QUERY"))
        assertEquals("open_search", search.getStringExtra("BrowserActivity.ACTION"))
    }
}
