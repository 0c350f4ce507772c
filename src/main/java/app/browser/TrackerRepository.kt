package app.browser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Every member is keyed by url. observe returns a StateFlow, so a current Boolean is always
 * available.
 */
interface TrackerRepository : WebPageActions {
    fun observe(url: String): StateFlow<Boolean>
    fun update(url: String, name: String)
    fun observeUpdates(): Flow<PinUpdate>
    fun remove(url: String)

    /** The page action of a tab row: pins the page under its title. */
    override fun handlePage(url: String, title: String) = update(url, title)

    /** Pins [url] (titled from its host) when [pinned], else unpins it. */
    fun set(url: String, pinned: Boolean) {
        if (pinned) update(url, app.util.UrlTitles.fromUrl(url) ?: url) else remove(url)
    }
}

/** The pins by url; with no provider, an in-memory [MockPinRepository]. */
val LocalTrackerRepository = androidx.compose.runtime.staticCompositionLocalOf(app.ui.compose.DefaultValueFactory(4) as () -> TrackerRepository)
