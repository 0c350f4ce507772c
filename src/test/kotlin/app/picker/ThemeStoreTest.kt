/*
 * Calls the picker's colour and light/dark actions, then polls the theme preferences until the
 * lightDark value lands. The poll idles the main looper between 20 ms sleeps for at most 30 s,
 * then checks the three stored keys.
 */
package app.picker

import android.content.Context
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeStoreTest {
    @Test
    fun aPickedColourIsSavedAndClearsDynamic() {
        PickColorAction()(Color.Red)
        LightDarkAction()(LightDark.Dark)
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("theme", Context.MODE_PRIVATE)
        // The store loop that the application started writes on the IO dispatcher.
        val deadline = System.currentTimeMillis() + 30_000
        // The loop waits on lightDark only, which the second action writes; the asserts below then
        // check every key.
        while (prefs.getInt("lightDark", -1) != LightDark.Dark.ordinal && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The colour is stored as the string form of Color.value.
        assertEquals(Color.Red.value.toString(), prefs.getString("picked", null))
        // The default is true, so false proves picking a colour wrote dynamic off.
        assertEquals(false, prefs.getBoolean("dynamic", true))
        assertEquals(LightDark.Dark.ordinal, prefs.getInt("lightDark", -1))
    }
}
