package app.ui.compose

import app.sites.SiteRepository
import app.web.WebStateProvider
import app.web.WebStateUpdate

class TrackersUpdateAction(
    private val siteRepository: SiteRepository,
    private val host: String,
    private val webStateProvider: WebStateProvider,
    private val url: String
) : (Boolean) -> Unit {
    /**
     * Stores the per-host setting first, then sends WebStateUpdate(5) for url.
     */
    override fun invoke(checked: Boolean) {
        siteRepository.update(host = host, blockTrackers = checked)
        webStateProvider.stateUpdater()(url, WebStateUpdate(5))
    }
}
