package app.search3

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The sync sign-in page, registered as SettingsNavGraph2 registers "SyncLogin". */
@RunWith(RobolectricTestRunner::class)
class SyncLoginTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aSignInAttemptShowsItsFailure() {
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "SyncLogin") { composable("SyncLogin", content = SecondSyncLoginRoute(nav) {}) }
        }
        compose.onNode(hasSetTextAction() and hasText("Email")).performTextInput("me@example.org")
        compose.onNode(hasSetTextAction() and hasText("Password")).performTextInput("secret")
        compose.onNodeWithText("Sign in").performClick()
        compose.waitForIdle()
        // The sign-in service stays signed out here; its error is what the page reports.
        assertEquals("Sign-in is not available in this build.", ShadowToast.getTextOfLatestToast())
    }
}
