package app.ui.compose

import app.repository.WebStateProvider
import app.sites.SiteRepository

class AdsToggleHandler(
    private val siteRepository: SiteRepository,
    private val siteUrl: String,
    private val webStateProvider: WebStateProvider,
    private val siteHost: String,
): Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        // The stored setting is updated before the web state call. webState() is fetched again on
        // every toggle.
        siteRepository.update(siteUrl, blockAds = enabled)
        webStateProvider.webState()(siteHost, W2.d_2(5))
    }
}
