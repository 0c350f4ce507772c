package company.thebrowser.arc.app

import android.app.Application
import app.search3.AppPreferences
import app.sites.SiteStorage

/** The manifest's Application: the process-wide stores are opened here, once. */
class ArcApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Both stores must be set before their first read (see AppPreferences.prefs).
        AppPreferences.prefs = getSharedPreferences("app_preferences", MODE_PRIVATE)
        SiteStorage.prefs = getSharedPreferences("site_settings", MODE_PRIVATE)
    }
}
