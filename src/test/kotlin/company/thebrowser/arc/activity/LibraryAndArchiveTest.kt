/*
 * Drives the whole app from a launcher start with onboarding off, through Compose semantics nodes
 * and the activity's view model. libraryOfThree closes the opening search sheet, opens three pages
 * as tabs and opens the library, then waits until both the model and the composed nodes hold the
 * three cards. Tests then swipe, scroll, tap or close all those cards. Other tests swipe away a
 * history row seeded into app.database, and open an incognito tab that the next start must drop.
 * Every step waits with waitUntil, because the model, the database and the composition update
 * asynchronously. The shadow classes at the end report multi-profile WebView support, so that the
 * incognito switch can work.
 */
package company.thebrowser.arc.activity

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeUp
import androidx.webkit.Profile
import androidx.webkit.ProfileStore
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import androidx.webkit.internal.ApiFeature
import androidx.webkit.internal.ProfileStoreImpl
import app.browser.HistoryData
import app.core
import app.search2.SearchView
import app.search3.AppPreferences
import app.browserFor
import app.sendingPendingSnapshots
import company.thebrowser.arc.R
import company.thebrowser.arc.app.ArcApplication
import company.thebrowser.arc.composable.ArcActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The library's cards, close all, the archive page and the search sheet's history rows, as the
 * launcher starts the app (onboarding off).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the main screen's blur renders through HardwareRenderer
class LibraryAndArchiveTest {
    /**
     * It is not annotated as a rule, so it takes effect only through the RuleChain built from it
     * below.
     */
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = sendingPendingSnapshots(compose)

    private val app get() = RuntimeEnvironment.getApplication() as ArcApplication

    @Before
    fun onboardingDone() {
        AppPreferences.showOnboarding = false
    }

    /** The main screen as the launcher opens it, once the startup restore has ended. */
    private fun started(): BrowserActivity = compose.browserFor(ArcActivity::class.java, Intent(Intent.ACTION_MAIN))

    private fun view(activity: BrowserActivity) = activity.viewModel.model!!.state.value

    /** Three tabs opened, then the library with their cards on screen; returns the cards. */
    private fun libraryOfThree(activity: BrowserActivity): List<String> {
        // A launcher start opens the search sheet: back closes it.
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        // Opening tabs starts only once the sheet is gone.
        compose.waitUntil(5_000) { view(activity).sheet == null }
        for (page in listOf("one", "two", "three")) {
            compose.runOnIdle { activity.callbacks.onNewSearch("https://example.com/$page") }
            // Each search becomes a tab. The loop goes on only after some recent query's URL ends
            // with that page name, so each tab exists before the next is opened.
            compose.waitUntil(5_000) { core(activity).recentQueries.any { core(activity).webRepository.getState(it).url.endsWith(page) } }
        }
        compose.runOnIdle { activity.callbacks.onOpenLibrary() }
        // The first wait is for the model's three cards. The second is for their composed nodes,
        // and it idles the main looper on each poll so that pending main-thread work runs.
        compose.waitUntil(5_000) { view(activity).library?.cards?.size == 3 }
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(card).fetchSemanticsNodes().isNotEmpty()
        }
        return view(activity).library!!.cards
    }

    /**
     * Matches any content description that contains "Tab " with its trailing space.
     */
    private val card = hasContentDescription("Tab ", substring = true)

    @Test
    fun aSwipedCardIsArchivedAndTheArchivePageBringsItBack() {
        val activity = started()
        val cards = libraryOfThree(activity)
        val first = cards.first()
        val url = core(activity).webRepository.getState(first).url

        compose.onAllNodes(card)[0].performTouchInput { swipeUp(durationMillis = 200) }
        // After an upward swipe on the first card, the library lists the other two in their
        // earlier order.
        compose.waitUntil(5_000) { view(activity).library?.cards == cards.drop(1) }

        compose.onNodeWithContentDescription(activity.getString(R.string.title_settings)).performClick()
        // The Archive row can sit below the visible part of the settings page, so it is scrolled
        // into view before the tap.
        compose.onNodeWithText("Archive").performScrollTo().performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(url)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(url).performClick()
        // A tap on the archived URL brings back the same tab id, not a new tab.
        compose.waitUntil(5_000) { view(activity).browser?.id == first }

        compose.runOnIdle { activity.callbacks.onOpenLibrary() }
        // Compared as sets, because the position of the restored card is not asserted.
        compose.waitUntil(5_000) { view(activity).library?.cards?.toSet() == cards.toSet() }
    }

    @Test
    fun backReturnsToTheLatestTabAndTheCentredCardIsHoveredAndOpensOnATap() {
        val activity = started()
        val cards = libraryOfThree(activity)
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        // Back from the library shows cards[0], the tab opened last.
        compose.waitUntil(5_000) { view(activity).browser?.id == cards[0] }

        compose.runOnIdle { activity.callbacks.onOpenLibrary() }
        compose.waitUntil(5_000) { view(activity).library?.cards == cards }
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(1)
        // Scrolling to index 1 centres the second card, and its id becomes pinnedUrl.
        compose.waitUntil(5_000) { core(activity).pinnedUrl == cards[1] }
        compose.onNode(card and hasText(core(activity).webRepository.getState(cards[1]).url, substring = true)).performClick()
        compose.waitUntil(5_000) { view(activity).browser?.id == cards[1] }
    }

    @Test
    fun closeAllEmptiesTheLibrary() {
        val activity = started()
        libraryOfThree(activity)
        compose.onNodeWithText(activity.getString(R.string.library_close_all)).performClick()
        compose.waitUntil(5_000) { view(activity).library?.cards?.isEmpty() == true }
    }

    @Test
    fun aHistoryRowSwipedAwayLeavesTheHistory() {
        runBlocking {
            // Seeded before start, so that the search sheet can find both rows. The query
            // "example" matches both URLs.
            app.database.historyDao.insert(HistoryData("https://example.com/kept", 1, "Kept"))
            app.database.historyDao.insert(HistoryData("https://example.com/gone", 1, "Gone"))
        }
        val activity = started()
        compose.waitUntil(5_000) { view(activity).sheet is SearchView }
        compose.onNode(hasSetTextAction()).performTextInput("example")
        // a history row shows the page's title
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Gone")).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Gone").performTouchInput { swipeLeft() }
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            // The looper is idled on each poll. The wait ends only when the database holds exactly
            // the kept URL.
            runBlocking { app.database.historyDao.getAll() }.map { it.url } == listOf("https://example.com/kept")
        }
        assertTrue((view(activity).sheet as SearchView).suggestions.none { it.url == "https://example.com/gone" })
    }

    // The host's WebView has no profiles; these shadows give it one that has them.
    @Test
    @Config(shadows = [MultiProfileWebViewFeature::class, MultiProfileWebViewCompat::class, MultiProfileFeature::class, MultiProfileStore::class])
    fun theIncognitoSwitchOpensAnIncognitoTabThatTheNextStartClears() {
        val activity = started()
        compose.waitUntil(5_000) { view(activity).sheet is SearchView }
        // onNode needs exactly one match, so the incognito switch must be the sheet's only
        // toggleable node.
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(5_000) { (view(activity).sheet as? SearchView)?.incognito == true }
        compose.onNode(hasSetTextAction()).performTextInput("example.com")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntil(5_000) { view(activity).browser != null && view(activity).sheet == null }
        val id = view(activity).browser!!.id
        assertTrue(core(activity).webRepository.getState(id).incognito)

        // A second start in the same process must not list the incognito tab among its recent
        // queries or among the cached tabs.
        val next = started()
        assertFalse(id in core(next).recentQueries)
        assertTrue(runBlocking { app.database.tabDao.observeCachedTabs().first() }.none { it.id == id })
    }
}

/** A WebView (multi-process) that has profiles, so incognito tabs can be made. */
@Implements(WebViewFeature::class)
class MultiProfileWebViewFeature {
    companion object {
        /**
         * Only multi-profile and multi-process count as supported, and every other feature reads
         * as unsupported.
         */
        @JvmStatic @Implementation fun isFeatureSupported(feature: String) =
            feature == WebViewFeature.MULTI_PROFILE || feature == WebViewFeature.MULTI_PROCESS
    }
}

@Implements(WebViewCompat::class)
class MultiProfileWebViewCompat {
    companion object {
        @JvmStatic @Implementation fun isMultiProcessEnabled() = true

        /**
         * Setting a profile on a WebView does nothing here.
         */
        @JvmStatic @Implementation fun setProfile(webView: WebView, profileName: String) {}
    }
}

@Implements(ApiFeature::class)
class MultiProfileFeature {
    /**
     * Robolectric injects the ApiFeature being checked, so that its public name can be compared.
     */
    @RealObject lateinit var feature: ApiFeature

    @Implementation fun isSupportedByWebView() = feature.publicFeatureName == WebViewFeature.MULTI_PROFILE
}

@Implements(ProfileStoreImpl::class)
class MultiProfileStore {
    companion object {
        /**
         * A store with no profiles: getProfile gives null, the name list is empty and deletion
         * gives false. getOrCreateProfile throws, so any path that creates a profile fails the
         * test.
         */
        @JvmStatic @Implementation fun getInstance(): ProfileStore = object : ProfileStore {
            override fun getOrCreateProfile(name: String): Profile = throw UnsupportedOperationException()
            override fun getProfile(name: String): Profile? = null
            override fun getAllProfileNames(): List<String> = emptyList()
            override fun deleteProfile(name: String) = false
        }
    }
}
