package app.search3

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Waits for app/ui/compose/CardActionLambda.kt (ui1) to compile: the licence rows open their text through it.

/** The licence list opens a licence's text, on the routes as SettingsNavGraph2 registers them. */
@RunWith(RobolectricTestRunner::class)
class LicensesTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun theLicenceListOpensALicenceText() {
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, "Licenses") {
                composable("Licenses", content = LicensesRoute(nav))
                composable("LicenseText/{filename}", listOf(navArgument("filename") { type = NavType.StringType }), content = LicenseTextRoute(nav))
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Apache License 2.0").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Apache License 2.0").onFirst().performClick()
        compose.waitForIdle()
        assertEquals("LicenseText/{filename}", nav.currentDestination?.route)
        compose.waitUntil(10_000) { find(compose.activity.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        assertTrue(shadowOf(find(compose.activity.window.decorView)).lastLoadDataWithBaseURL.data.contains("Apache"))
    }

    private fun find(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
