/*
 * Click handler that writes the inverse of the captured site's blockTrackers value through the
 * repository under settingKey, then reports SettingUpdate(5) for settingId to the host's event
 * handler.
 */
package app.ui.compose

import app.browser.AppState
import app.web.WebStateUpdate as SettingUpdate
import app.sites.Site
import app.sites.SiteRepository

class SecondarySettingToggleAction(
    private val setting: Site,
    private val settingsRepository: SiteRepository,
    private val settingKey: String,
    private val settingsHost: AppState,
    private val settingId: String
) : () -> Unit {
    override fun invoke() {
        val newState = !setting.blockTrackers
        settingsRepository.update(settingKey, blockTrackers = newState)
        settingsHost.eventHandler.invoke(settingId, SettingUpdate(5))
    }
}
