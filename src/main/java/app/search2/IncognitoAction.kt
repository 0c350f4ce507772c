package app.search2

import app.checks.Checks

object IncognitoAction : (ArcViewBuilder, Boolean) -> Unit {
    override fun invoke(builder: ArcViewBuilder, incognito: Boolean) {
        // Only when Checks.multiProfileSupported; with no active tab nothing changes.
        if (Checks.multiProfileSupported) {
            val activeTab = builder.activeTab
            if (activeTab != null) {
                // copy keeps all other tab fields.
                builder.activeTab = activeTab.copy(incognito = incognito)
            }
        }
    }
}
