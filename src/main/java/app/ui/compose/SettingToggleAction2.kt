package app.ui.compose

import app.browser.AppState
import app.sites.Site
import app.sites.SiteRepository
import app.web.WebStateUpdate as SettingsAction

/**
 * Invoked on tap of a toggle setting row. Stores the inverted [forceDark] flag of
 * [setting] for [key] in the [repository], then notifies the appState settings
 * callback for [settingId].
 */
class SettingToggleAction2(
    private val setting: Site,
    private val repository: SiteRepository,
    private val key: String,
    private val appState: AppState,
    private val settingId: String,
) : Function0<Unit> {

    override fun invoke() {
        // The flag comes from the Site captured at construction, not a fresh read from the
        // repository.
        val newValue = !(setting.forceDark)
        repository.update(key, forceDark = newValue)
        // Notified only after the update call returns.
        appState.eventHandler.invoke(settingId, SettingsAction(5))
    }
}
