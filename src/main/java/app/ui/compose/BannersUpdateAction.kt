/*
 * Toggle handler for a site's banner blocking. Each call writes the checked value for one fixed
 * host, then notifies one fixed tab through the web state updater.
 */
package app.ui.compose

import app.sites.SiteRepository
import app.web.WebStateProvider
import app.web.WebStateUpdate

class BannersUpdateAction(
    private val siteRepository: SiteRepository,
    private val host: String,
    private val webStateProvider: WebStateProvider,
    private val tabId: String
) : (Boolean) -> Unit {
    /**
     * Stores the per-host setting first, then sends WebStateUpdate(5) to the tab.
     */
    override fun invoke(checked: Boolean) {
        siteRepository.update(host = host, blockBanners = checked)
        webStateProvider.stateUpdater()(tabId, WebStateUpdate(5))
    }
}
