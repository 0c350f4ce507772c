package app.ui.compose

import app.browser.AppState
import app.sites.SiteRepository
import app.web.WebStateUpdate

/** Updates site dark mode via SiteRepository then notifies web state provider. */
internal class SiteDarkModeUpdater(
    private val siteRepository: SiteRepository,
    private val host: String,
    private val webStateProvider: AppState,
    private val tabId: String,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        siteRepository.update(host, forceDark = enabled)
        // Runs only after the repository update call returns. The update code 5 is passed through
        // unchanged.
        webStateProvider.stateUpdater().invoke(tabId, WebStateUpdate(5))
    }
}
