/*
 * Drives one first run of BrowserActivity with Compose test finders and Robolectric shadows: each
 * step's text is asserted, then its button is tapped. The ad-block switch is read back through new
 * SiteRepositoryImpl instances. The browser role request is answered by hand, and the stored flag
 * plus a recreate show that onboarding stays off afterwards.
 */
package app.onboarding

import app.sendingPendingSnapshots
import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.search3.AppPreferences
import company.thebrowser.arc.R
import company.thebrowser.arc.activity.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import androidx.compose.ui.test.isToggleable
import androidx.lifecycle.lifecycleScope
import app.sites.SiteRepositoryImpl
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A first run of BrowserActivity: the onboarding steps in order, the role request, then the main screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the main screen's blur renders through HardwareRenderer
class OnboardingRouteTest {
    /**
     * An empty rule launches nothing, so the activity built with Robolectric below supplies the
     * composition it searches.
     */
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = sendingPendingSnapshots(compose)

    @Test
    fun firstRunWalksTheStepsAndEndsOnTheMainScreen() {
        // This is set before the activity is built, so the first screen is the onboarding one.
        AppPreferences.showOnboarding = true
        val controller = Robolectric.buildActivity(BrowserActivity::class.java).setup()
        val activity = controller.get()
        fun text(id: Int) = activity.getString(id)

        compose.onNodeWithText(text(R.string.welcome_1)).assertExists()
        compose.onNodeWithText(text(R.string.meet_arc_next)).performClick()
        compose.onNodeWithText(text(R.string.welcome_options)).assertExists()
        compose.onNodeWithText(text(R.string.meet_arc_next)).performClick()
        // The example's headline is plain text: its row's arrow button is what takes the tap.
        compose.onNode(hasClickAction() and hasParent(hasText("who are the beatles"))).performClick()
        // Advances the compose clock so timed work after the tap can run before the query text is
        // checked.
        compose.mainClock.advanceTimeBy(3000)
        compose.onNodeWithText("who are the beatles").assertExists()
        compose.onNodeWithText(text(R.string.next_button_text)).performClick()
        compose.onNodeWithText(text(R.string.onboarding_block_ads_title)).assertExists()
        // the ad-block step turns blocking on for every site; its switch turns it off
        val sites = SiteRepositoryImpl(activity.lifecycleScope)
        // A true value before the switch is touched shows that the step itself turned blocking on.
        assertTrue(sites.observeGlobal().value.blockAds)
        compose.onNode(isToggleable()).performClick()
        compose.waitForIdle()
        // Read through a new instance after waitForIdle, so the toggle's write is what is seen.
        assertFalse(SiteRepositoryImpl(activity.lifecycleScope).observeGlobal().value.blockAds)
        compose.onNodeWithText(text(R.string.next_button_text)).performClick()
        compose.onNodeWithText(text(R.string.set_default_browser_set_button_text)).performClick()

        // The default-browser button starts an activity for result, and its intent must ask for
        // ROLE_BROWSER.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RoleManager.ROLE_BROWSER, request.getStringExtra(Intent.EXTRA_ROLE_NAME))
        // Robolectric shows no role dialog, so RESULT_OK is delivered by hand; the Settings button
        // then proves the main screen is up.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent())
        compose.onNodeWithContentDescription("Settings").assertExists()
        val stored = activity.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        // The default is true, so false proves the flag was written rather than defaulted.
        assertFalse(stored.getBoolean("show_onboarding", true))

        // After a rebuild the main screen must come back and welcome_1 must stay absent.
        controller.recreate()
        compose.onNodeWithContentDescription("Settings").assertExists()
        compose.onNodeWithText(text(R.string.welcome_1)).assertDoesNotExist()
    }
}
