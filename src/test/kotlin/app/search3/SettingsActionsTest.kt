package app.search3

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.core.view.drawToBitmap
import app.awaitOnMain
import app.core
import app.picker.PickerState
import app.review.CoordinatorHolder
import app.review.TabEvent
import app.sendingPendingSnapshots
import app.sidebar.SidebarCache
import app.sidebar.SidebarSync
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import company.thebrowser.arc.activity.BrowserActivity
import company.thebrowser.arc.composable.ArcActivity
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
import kotlin.math.abs

/**
 * What the settings pages apply, each from the app's start: the launcher starts the main screen
 * (onboarding off), the bar's Settings button opens the settings page, and a row opens the page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the main screen's blur renders through HardwareRenderer
class SettingsActionsTest {
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = sendingPendingSnapshots(compose)

    // The page's list (the main screen below scrolls sideways).
    private val page = hasScrollAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    @Before
    fun start() {
        AppPreferences.showOnboarding = false
        SearchEngineStore.settingsState.value = SearchEngineStore.defaultSettings
        PickerState.state.value = PickerState.defaultState
    }

    @After
    fun signOut() {
        // The sign-in stand-in keeps its user for the JVM's life: drop it, as a sign-out would.
        FirebaseAuth::class.java.getDeclaredField("user").apply { isAccessible = true }.set(FirebaseAuth.getInstance(), null)
        SidebarCache.authUidFlow.value = null
        SidebarCache.setCredentials(null, null)
        System.clearProperty(FirebaseFirestore.FOLDER_PROPERTY)
    }

    /** Waits until some node shows [text], running what the main thread has queued. */
    private fun awaitText(text: String, timeoutMillis: Long = 5_000) = compose.waitUntil(timeoutMillis) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /** The address of the tab the main screen shows, once it shows one. */
    private fun shownTabUrl(activity: BrowserActivity): String {
        val state = activity.viewModel.model!!.state
        compose.waitUntil(5_000) { state.value.browser != null }
        return core(activity).webRepository.getState(state.value.browser!!.id).url
    }

    /** The app started from the launcher, with settings open on [row]'s page. */
    private fun open(row: String): BrowserActivity {
        Robolectric.buildActivity(ArcActivity::class.java, Intent(Intent.ACTION_MAIN)).create()
        val routed = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(BrowserActivity::class.java, routed).setup().get()
        // A launcher start opens the search sheet (keyboard auto-open): back closes it.
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.onNodeWithText(row).performScrollTo().performClick()
        return activity
    }

    /** The app started, the demo account's documents at hand, and its sign-in sent with [password]. */
    private fun signInToTheDemoAccount(password: String): BrowserActivity {
        System.setProperty(FirebaseFirestore.FOLDER_PROPERTY, "stubs/firestore")
        val activity = open("Sign in to sync")
        compose.onNode(hasSetTextAction() and hasText("Email")).performTextInput("demo@sync.example")
        compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput(password)
        compose.onNodeWithText("Sign in").performClick()
        return activity
    }

    @Test
    fun turningTheBrightnessDialSavesTheTheme() {
        val activity = open("Theme")
        compose.runOnIdle { activity.window.decorView.drawToBitmap() } // drawn, as a screen is before it is touched
        // From the top of the dial a quarter turn clockwise.
        compose.onNodeWithContentDescription("Brightness").performTouchInput { swipe(topCenter, centerRight) }
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("theme", Context.MODE_PRIVATE)
        awaitOnMain(3000, { prefs.getFloat("noise", -1f) }) { abs(it - 0.25f) < 0.01f }
    }

    @Test
    fun anEngineAddedThroughTheDialogIsOfferedAndSearchesWithItsUrl() {
        val activity = open("Search engine")
        compose.onNode(page).performScrollToNode(hasText("Add Search Engine"))
        compose.onNodeWithText("Add Search Engine").performClick()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Finder")
        // A custom engine's address must hold %s: without it the form stays open to be mended.
        compose.onNode(hasSetTextAction() and hasText("Search URL")).performTextInput("https://find.example/results?q=")
        compose.onNodeWithContentDescription("Done").performClick()
        assertEquals(SearchEngine.builtins, SearchEngineStore.settingsState.value.engines)
        compose.onNode(hasSetTextAction() and hasText("Search URL")).performTextReplacement("https://find.example/results?q=%s")
        compose.onNodeWithContentDescription("Done").performClick()

        // The page offers it; picked, it is the default that the search sheet searches with.
        compose.onNode(page).performScrollToNode(hasText("Finder"))
        compose.onNodeWithText("Finder").performClick()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Share").assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.runOnIdle { activity.callbacks.onOpenSearch() }
        compose.onNode(hasSetTextAction()).performTextInput("red fox")
        compose.onNode(hasSetTextAction()).performImeAction()
        val state = activity.viewModel.model!!.state
        compose.waitUntil(5_000) { state.value.browser != null }
        val core = core(activity)
        val url = core.webRepository.getState(state.value.browser!!.id).url
        assertEquals("https://find.example/results?q=red+fox", url)
        // The tab's address is known again as the engine's results for the query.
        assertEquals("Finder" to "red fox", SearchEngineStore.settingsState.value.matchUrl(url)?.let { (engine, query) -> engine.name to query })
    }

    @Test
    fun savingAnAppIconEnablesItsLauncherComponentAndClosesTheApp() {
        val activity = open("App Icon")
        val launcher = ComponentName(activity, ArcActivity::class.java)
        // As another icon's pick would have left it.
        activity.packageManager.setComponentEnabledSetting(launcher, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0)
        compose.onNodeWithContentDescription(AppIcon.Default.name).performClick()
        compose.onNodeWithText("Save").performClick()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity.packageManager.getComponentEnabledSetting(launcher))
        assertTrue(activity.isFinishing)
        val counters = activity.getSharedPreferences(CoordinatorHolder.PREFERENCES, Context.MODE_PRIVATE)
        assertEquals(1, counters.getInt(TabEvent.AppIconUpdate.key, 0))
    }

    @Test
    fun sendFeedbackLeavesSettingsForTheSupportFormInATab() {
        val url = shownTabUrl(open("Send Feedback"))
        assertTrue(url, url.startsWith("https://help.example/hc/en-us/requests/new?"))
        compose.onNodeWithText("Share").assertDoesNotExist()
    }

    @Test
    fun theSignInPagesFooterLinkOpensItsAddressInATab() {
        val activity = open("Sign in to sync")
        compose.onNode(hasText("Nimbus Cloud", substring = true)).onChildren().filterToOne(hasClickAction()).performClick()
        assertEquals("https://help.nimbus.example/articles/nimbus-cloud", shownTabUrl(activity))
    }

    @Test
    fun theDemoAccountsSyncedSidebarShowsItsSpaceAndATappedTabOpens() {
        val activity = signInToTheDemoAccount("demo-password")
        awaitText("Reading list", 10_000)
        compose.onNodeWithText("Personal").assertExists()
        compose.onNodeWithText("Sky at night").assertDoesNotExist()
        compose.onNodeWithText("Reading list").performClick()
        awaitText("Bread recipes")
        compose.onNodeWithText("Sky at night").performClick()
        assertEquals("https://stars.example/tonight", shownTabUrl(activity))
    }

    @Test
    fun aWrongPasswordLeavesTheSyncedSidebarsRowFailedAndTheAppRunning() {
        signInToTheDemoAccount("not-the-password")
        awaitText("Synced Sidebar")
        // The stored key does not open with the wrong password's key: the sidebar's row fails.
        awaitOnMain(read = { SidebarCache.contextState.value?.state?.value }) { it is SidebarSync.FailedState }
        compose.onNodeWithText("Synced Sidebar").assertExists()
        compose.onNodeWithText("Personal").assertDoesNotExist()
        compose.onNodeWithText("Reading list").assertDoesNotExist()
    }

    @Test
    fun aSyncKeySetOnTheSignInPageLeadsOnToTheSyncedSidebar() {
        open("Sign in to sync")
        compose.onNode(hasSetTextAction() and hasText("Email")).assertExists()
        // What a sign-in leaves: the account's sync key (the sign-in service is a stand-in here).
        SidebarCache.setCredentials("uid-1", ByteArray(32))
        awaitText("Synced Sidebar")
        compose.onNode(hasSetTextAction() and hasText("Email")).assertDoesNotExist()
        // The sidebar replaces the settings pages: back leaves settings.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Share").assertDoesNotExist()
    }
}
