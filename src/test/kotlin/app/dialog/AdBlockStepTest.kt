package app.dialog

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.sites.LocalSiteRepository
import app.sites.SiteRepositoryImpl
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The onboarding ad-blocking step (ProgressDialog) on the site repository BrowserActivity provides. */
@RunWith(RobolectricTestRunner::class)
class AdBlockStepTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun stepTurnsAdBlockingOnAndItsSwitchTurnsItOff() {
        lateinit var sites: SiteRepositoryImpl
        compose.setContent {
            val scope = LocalLifecycleOwner.current.lifecycleScope
            sites = remember { SiteRepositoryImpl(scope) }
            CompositionLocalProvider(LocalSiteRepository provides sites) { ProgressDialog() }
        }
        compose.waitForIdle()
        assertTrue(sites.observeGlobal().value.blockAds)

        compose.onNode(isToggleable()).performClick()
        compose.waitForIdle()
        assertFalse(sites.observeGlobal().value.blockAds)
    }
}
