package app.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.view.drawToBitmap
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.FirebaseFirestore
import company.thebrowser.arc.activity.BrowserActivity
import company.thebrowser.arc.activity.IntentRoutingActivity
import company.thebrowser.arc.activity.ViewBrowsableActivity
import company.thebrowser.arc.composable.ArcActivity
import company.thebrowser.arc.llm.LLMService
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StandInServers
import java.io.File

/**
 * The app's start on its host, Robolectric: `tools/start [URL | text]` runs this class (it is not part of
 * the test suite). It starts the stand-in servers and points the app's clients at them, hands the app the
 * intent that the launcher (no argument), a link (a URL) or a share (any other text) would, follows the
 * routing activity to BrowserActivity, prints what the screen then shows and saves it to target/start.png
 * (native graphics, as the screen blurs through the hardware renderer on API 31+).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val servers = StandInServers.start(0)
        val base = "http://127.0.0.1:${servers.address.port}"
        System.setProperty(LLMService.RELAY_URL_PROPERTY, "$base/")
        System.setProperty("browser.search.host", base)
        System.setProperty(FirebaseFirestore.FOLDER_PROPERTY, "stubs/firestore") // the demo sync account's documents
        val arg = System.getProperty("start.arg").orEmpty()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val (router, intent) = when {
            arg.isEmpty() -> ArcActivity::class.java to Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            Uri.parse(arg).scheme in setOf("http", "https") -> ViewBrowsableActivity::class.java to Intent(Intent.ACTION_VIEW, Uri.parse(arg))
            else -> IntentRoutingActivity::class.java to Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, arg)
        }
        val routing: Activity = Robolectric.buildActivity(router, intent.setClass(context, router)).setup().get()
        val next = shadowOf(routing).nextStartedActivity
        println("start: ${intent.action} -> ${routing.javaClass.simpleName} -> ${next.component?.className} ${next.extras?.keySet()?.associateWith { next.extras?.get(it) }}")
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, next).setup().get()
        compose.waitForIdle()
        println(compose.onRoot().printToString(Int.MAX_VALUE))
        val shot = File("target/start.png")
        shot.outputStream().use { browser.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${shot.absolutePath}")
        servers.stop(0)
    }
}
