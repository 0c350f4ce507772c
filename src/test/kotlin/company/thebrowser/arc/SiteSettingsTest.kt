/*
 * Tests SiteRepositoryImpl, building each repository on the lifecycleScope of a freshly set-up
 * ComponentActivity. The first test writes a host's settings through one repository and reads them
 * through a second one, so the values must persist in the ArcApplication's store rather than in
 * the repository. The second test checks that a global update reaches a host with no entry of its
 * own, while a host that has its own entry keeps its values.
 */
package company.thebrowser.arc

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.sites.SiteRepositoryImpl
import company.thebrowser.arc.app.ArcApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SiteSettingsTest {
    /**
     * A getter, so each access builds and sets up a new activity and each repository gets its own
     * scope.
     */
    private val scope get() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().lifecycleScope

    @Test
    fun siteSettingOutlivesTheRepositoryThroughTheAppsStore() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is ArcApplication)
        SiteRepositoryImpl(scope).update("example.com", blockAds = false, requestDesktop = true)

        val reloaded = SiteRepositoryImpl(scope).observe("example.com").value
        assertFalse(reloaded.blockAds)
        assertTrue(reloaded.requestDesktop)
        // blockTrackers was never passed to update, yet it reads true.
        assertTrue(reloaded.blockTrackers)
    }

    @Test
    fun globalChangeReachesOnlyHostsWithoutTheirOwnSettings() {
        val repository = SiteRepositoryImpl(scope)
        repository.update("own.org", blockAds = true)
        val own = repository.observe("own.org")
        val inheriting = repository.observe("other.org")

        repository.updateGlobal(blockAds = false, forceDark = false)
        // Idling the main looper lets the global change reach the observed values before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, inheriting.value.blockAds)
        assertEquals("other.org", inheriting.value.host)
        assertEquals(true, own.value.blockAds)
        // own.org keeps forceDark true even though the global update set it false.
        assertEquals(true, own.value.forceDark)
    }
}
