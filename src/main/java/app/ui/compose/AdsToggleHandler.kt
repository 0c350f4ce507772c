package app.ui.compose

import app.web.WebStateProvider
import app.web.WebStateUpdate
import app.sites.SiteRepository

class AdsToggleHandler(
    private val siteRepository: SiteRepository,
    private val siteHost: String,
    private val webStateProvider: WebStateProvider,
    private val tabId: String,
): Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        // The stored setting is updated before the web state call. stateUpdater() is fetched again
        // on every toggle.
        siteRepository.update(siteHost, blockAds = enabled)
        webStateProvider.stateUpdater()(tabId, WebStateUpdate(5))
    }
}
