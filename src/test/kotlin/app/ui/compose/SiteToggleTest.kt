// Pending (not compiled): waits for app.browser.AppState/WebCore (and app.web.WebStateUpdate) to come into the build.
package app.ui.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.browser.AppCommand
import app.browser.AppState
import app.browser.WebCore
import app.browser.WebState
import app.sites.SiteRepositoryImpl
import app.web.WebStateUpdate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SiteToggleTest {
    /** The tabs, reduced to the changes sent to them. */
    private class Tabs : AppState {
        /**
         * Every (tab id, change) pair sent through eventHandler, in order, kept unrun so its type
         * can be checked.
         */
        val sent = mutableListOf<Pair<String, (WebCore) -> Unit>>()
        override val eventHandler: (String, (WebCore) -> Unit) -> Unit = { id, change -> sent += id to change }
        override fun getState(id: String): WebState? = null
        /**
         * getState gives null and observeState throws, so the test fails if the action observes
         * the tab.
         */
        override fun observeState(id: String): StateFlow<WebState> = throw UnsupportedOperationException()
        override fun getEvents(): SharedFlow<AppCommand?> = MutableSharedFlow()
    }

    @Test
    fun forceDarkToggleStoresTheInverseForTheHostThenReloadsTheTab() {
        // A set-up activity's lifecycleScope, used only as the repository's scope.
        val scope = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().lifecycleScope
        val repository = SiteRepositoryImpl(scope)
        // The host's forceDark before the toggle, whatever its default is.
        val before = repository.observe("dark.example").value
        val tabs = Tabs()

        // Built from the value read before; the test expects the stored field to become its
        // inverse.
        SettingToggleAction2(before, repository, "dark.example", tabs, "tab-1").invoke()

        // Read through a second SiteRepositoryImpl, so the value must come from storage shared
        // between instances, not one instance's memory.
        assertEquals(!before.forceDark, SiteRepositoryImpl(scope).observe("dark.example").value.forceDark)
        assertEquals(listOf("tab-1"), tabs.sent.map { it.first })
        // single() throws unless exactly one change was sent; that change must be a WebStateUpdate
        // of kind 5.
        assertEquals(5, (tabs.sent.single().second as WebStateUpdate).kind)
    }
}
