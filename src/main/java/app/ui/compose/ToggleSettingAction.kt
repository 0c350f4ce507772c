package app.ui.compose

import app.browser.AppState
import app.web.WebStateUpdate
import app.sites.Site
import app.sites.SiteRepository

class ToggleSettingAction(
    private val setting: Site,
    private val settingsRepository: SiteRepository,
    private val host: String,
    private val appState: AppState,
    private val tabId: String
) : () -> Unit {
    override fun invoke() {
        // Writes the opposite of the blockAds value the Site held when this object was built,
        // under host.
        val enabled = !setting.blockAds
        settingsRepository.update(host, enabled)
        // The tab reloads after the update is written.
        appState.eventHandler(tabId, WebStateUpdate(5))
    }
}
