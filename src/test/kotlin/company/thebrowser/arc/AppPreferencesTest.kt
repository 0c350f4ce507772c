/*
 * Checks that values written through AppPreferences survive a reload. rebuiltStore defines a
 * second copy of the AppPreferences class in its own class loader and takes that copy's INSTANCE.
 * It gives the copy the same "app_preferences" SharedPreferences and reads its getters by
 * reflection. The test writes two values through the original, then expects the copy to read them
 * back and to answer a key never written.
 */
package company.thebrowser.arc

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import app.search3.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    /** A second copy of the store, as a new process would load it, on the same preferences file. */
    private fun rebuiltStore(): Any {
        val name = AppPreferences::class.java.name
        val parent = AppPreferences::class.java.classLoader!!
        val loader = object : ClassLoader(parent) {
            override fun loadClass(className: String, resolve: Boolean): Class<*> {
                // Only AppPreferences and names that start with it are redefined; all else,
                // SharedPreferences included, comes from the parent, so the setPrefs lookup below
                // matches the same type.
                if (!className.startsWith(name)) return super.loadClass(className, resolve)
                // The class-loading lock and findLoadedClass keep a second request from defining
                // the class twice, which defineClass would reject.
                return synchronized(getClassLoadingLock(className)) {
                    findLoadedClass(className) ?: parent.getResourceAsStream(className.replace('.', '/') + ".class")!!
                        .readBytes().let { defineClass(className, it, 0, it.size) }
                }
            }
        }
        // A Kotlin object's instance is its static INSTANCE field; reading it initializes the copy
        // apart from the original.
        val store = loader.loadClass(name).getField("INSTANCE").get(null)
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        // Gives the copy the same preferences file the original writes to.
        store.javaClass.getMethod("setPrefs", SharedPreferences::class.java).invoke(store, prefs)
        return store
    }

    /**
     * Calls a no-argument getter by its JVM name, e.g. getPreferredLocale for preferredLocale.
     */
    private fun Any.read(getter: String): Any? = javaClass.getMethod(getter).invoke(this)

    @Test
    fun writtenPreferencesAreReadBackByARebuiltStore() {
        AppPreferences.preferredLocale = "de-DE"
        // A stored false must not fall back to the default true.
        AppPreferences.autoOpenKeyboard = false

        val rebuilt = rebuiltStore()
        assertEquals("de-DE", rebuilt.read("getPreferredLocale"))
        assertEquals(false, rebuilt.read("getAutoOpenKeyboard"))
        // Nothing stored: the default.
        assertEquals(true, rebuilt.read("getShowOnboarding"))
    }
}
