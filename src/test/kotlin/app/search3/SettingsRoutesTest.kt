package app.search3

import app.sendingPendingSnapshots
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import app.browser.HistoryData
import app.sidebar.SidebarCache
import app.sites.SiteRepositoryImpl
import company.thebrowser.arc.activity.BrowserActivity
import company.thebrowser.arc.app.ArcApplication
import company.thebrowser.arc.composable.ArcActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The settings pages as the app opens them: the launcher starts the main screen (onboarding
 * off), the bar's Settings button opens the settings graph, and each row opens its page, where
 * the page's own action is taken once.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the main screen's blur renders through HardwareRenderer
class SettingsRoutesTest {
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = sendingPendingSnapshots(compose)

    private val app get() = RuntimeEnvironment.getApplication() as ArcApplication

    @Before
    fun start() {
        AppPreferences.showOnboarding = false
        SearchEngineStore.settingsState.value = SearchEngineStore.defaultSettings
    }

    @After
    fun signOut() = SidebarCache.setCredentials(null, null)

    /** Taps the settings row [row]; its page shows [shows] and the settings page has left. */
    private fun open(row: String, shows: SemanticsMatcher) {
        compose.onNodeWithText(row).performScrollTo().performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(shows).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Share").assertDoesNotExist()
    }

    // The page's list (the main screen below scrolls sideways).
    private val page = hasScrollAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    private fun back() = compose.onNodeWithContentDescription("Back").performClick()

    @Test
    fun eachSettingsRowOpensItsPage() {
        runBlocking { app.database.historyDao.insert(HistoryData("https://example.com/", 1, "Example")) }
        Robolectric.buildActivity(ArcActivity::class.java, Intent(Intent.ACTION_MAIN)).create()
        val routed = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(BrowserActivity::class.java, routed).setup().get()
        // A launcher start opens the search sheet (keyboard auto-open): back closes it.
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithContentDescription("Settings").performClick()

        open("Sign in to sync", hasSetTextAction() and hasText("Email"))
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() } // the form has no back button

        // The synced sidebar shows while there is one (a signed-in account's key).
        SidebarCache.setCredentials("uid-1", ByteArray(32))
        open("Synced Sidebar", hasText("Synced Sidebar"))
        back()
        open("Theme", hasText("Color Picker"))
        back()
        open("App Icon", hasText("App Icon"))
        back()

        open("Search engine", hasText("Custom search engine"))
        back()

        open("Search language", hasText("Choose a language"))
        compose.onNode(page).performScrollToNode(hasText("Deutsch"))
        compose.onNodeWithText("Deutsch").performClick()
        assertEquals("de", AppPreferences.preferredLocale)
        back()

        // The switches in row order: ads, banners, trackers, desktop site.
        open("Site Settings", hasText("Block trackers"))
        val before = SiteRepositoryImpl(activity.lifecycleScope).loadSite("GLOBAL")
        compose.onAllNodes(isToggleable())[2].performClick()
        compose.waitForIdle()
        assertEquals(before.copy(blockTrackers = !before.blockTrackers), SiteRepositoryImpl(activity.lifecycleScope).loadSite("GLOBAL"))
        back()

        // Clearing (all three kinds checked) empties the history and returns to the settings page.
        open("Clear browsing data", hasText("Browsing data"))
        assertEquals(1, runBlocking { app.database.historyDao.getAll() }.size)
        compose.onNodeWithText("Clear", useUnmergedTree = true).performClick()
        compose.waitUntil(5_000) { runBlocking { app.database.historyDao.getAll() }.isEmpty() }
        compose.onNodeWithText("Share").assertExists()

        open("Archive", hasText("Archive"))
        back()
        open("Archive tabs after", hasText("1 week"))
        compose.onNodeWithText("1 week").performClick()
        assertEquals(24 * 7, AppPreferences.archiveAfterHours)
        back()

        // A licence in the list opens its text.
        open("Open source licenses", hasText("Apache License 2.0"))
        compose.onAllNodes(hasText("Apache License 2.0")).onFirst().performClick()
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle() // the text is read off the main thread
            licenceText(activity) != null
        }
        assertTrue("Apache" in licenceText(activity)!!)
        back()
        back()
        compose.onNodeWithText("Share").assertExists()
    }

    /** What a WebView on screen was given to show. */
    private fun licenceText(activity: BrowserActivity) = webViews(activity.window.decorView).firstNotNullOfOrNull { shadowOf(it).lastLoadDataWithBaseURL?.data }

    private fun webViews(view: View): List<WebView> =
        if (view is WebView) listOf(view) else (view as? ViewGroup)?.children?.flatMap { webViews(it) }?.toList().orEmpty()
}
