package app.ui.compose

import app.browser.AppState
import app.web.WebStateUpdate as SettingsActionHandler
import app.sites.Site
import app.sites.SiteRepository

class ToggleSettingAction(
    private val setting: Site,
    private val settingsRepository: SiteRepository,
    private val settingKey: String,
    private val menuController: AppState,
    private val id: String
) : () -> Unit {
    override fun invoke() {
        // Writes the opposite of the blockAds value the Site held when this object was built,
        // under settingKey.
        val enabled = !setting.blockAds
        settingsRepository.update(settingKey, enabled)
        // The menu is notified after the update is written.
        menuController.eventHandler(id, SettingsActionHandler(5))
    }
}
