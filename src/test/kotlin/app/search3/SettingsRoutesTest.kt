package app.search3

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.sites.LocalSiteRepository
import app.sites.SiteRepositoryImpl
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings routes whose screens are in the build, registered as SettingsNavGraph2 does. */
@RunWith(RobolectricTestRunner::class)
class SettingsRoutesTest {
    @get:Rule
    val compose = createComposeRule()

    private lateinit var nav: NavHostController
    private lateinit var sites: SiteRepositoryImpl

    private fun open(route: String) {
        compose.setContent {
            nav = rememberNavController()
            // The site repository as BrowserActivity provides it.
            val scope = LocalLifecycleOwner.current.lifecycleScope
            sites = remember { SiteRepositoryImpl(scope) }
            CompositionLocalProvider(LocalSiteRepository provides sites) { NavHost(nav, "Root") {
                composable("Root", content = SettingsNavContent.root)
                composable("Settings", content = SettingsRoute(nav) {})
                composable("SearchEngine", content = SearchEngineRoute(nav))
                composable("ColorPicker", content = ColorPickerRoute(nav))
                composable("SiteSettings", content = SiteSettingsRoute(nav))
                composable("Languages", content = SimpleRoute(nav, 1))
                composable("ArchiveAfter", content = SimpleRoute(nav, 0))
            } }
        }
        compose.runOnIdle { nav.navigate(route) }
        compose.waitForIdle()
    }

    @Test
    fun routesOpenTheirScreens() {
        open("SiteSettings")
        compose.onNodeWithText("Block trackers").assertExists()
        compose.runOnIdle { nav.navigate("ColorPicker") }
        compose.onNodeWithText("Color Picker").assertExists()
        // The back button pops to the page below.
        compose.onNodeWithContentDescriptionBack().performClick()
        compose.onNodeWithText("Block trackers").assertExists()
    }

    @Test
    fun theSettingsPageOpensItsRoutes() {
        open("Settings")
        compose.onNodeWithText("Search engine").performScrollTo().performClick()
        compose.onNodeWithText("Custom search engine").assertExists()
        compose.onNodeWithContentDescriptionBack().performClick()
        compose.onNodeWithText("Site Settings").performScrollTo().performClick()
        compose.onNodeWithText("Block trackers").assertExists()
    }

    @Test
    fun blockerSwitchesChangeOnlyTheirGlobalSetting() {
        open("SiteSettings")
        val before = sites.loadSite("GLOBAL")
        // The switches in row order: ads, banners, trackers, desktop sites.
        compose.onAllNodes(isToggleable())[2].performClick()
        compose.onAllNodes(isToggleable())[3].performClick()
        compose.waitForIdle()
        assertEquals(before.copy(blockTrackers = !before.blockTrackers, requestDesktop = !before.requestDesktop), sites.loadSite("GLOBAL"))
    }

    @Test
    fun choosingALanguageStoresItsTag() {
        open("Languages")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Deutsch"))
        compose.onNodeWithText("Deutsch").performClick()
        assertEquals("de", AppPreferences.preferredLocale)
    }

    @Test
    fun theArchiveAfterChoiceIsStored() {
        open("ArchiveAfter")
        compose.onNodeWithText("1 week").performClick()
        assertEquals(24 * 7, AppPreferences.archiveAfterHours)
    }

    private fun androidx.compose.ui.test.junit4.ComposeContentTestRule.onNodeWithContentDescriptionBack() =
        onNode(androidx.compose.ui.test.hasContentDescription("Back"))
}
