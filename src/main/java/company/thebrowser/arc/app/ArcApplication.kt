package company.thebrowser.arc.app

import android.app.Application
import app.search3.AppPreferences
import app.service.SegmentAnalyticsInit
import app.sidebar.AuthListener
import app.sidebar.SidebarCache
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.sites.SiteStorage
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig

/** The manifest's Application: the process-wide stores are opened here, once. */
class ArcApplication : Application() {
    /** The feature-flag client the services read their flags from (see ai.VertexGenerator). */
    lateinit var launchDarkly: LDClient

    override fun onCreate() {
        super.onCreate()
        // Both stores must be set before their first read (see AppPreferences.prefs).
        AppPreferences.prefs = getSharedPreferences("app_preferences", MODE_PRIVATE)
        SiteStorage.prefs = getSharedPreferences("site_settings", MODE_PRIVATE)
        // The flags are evaluated for this install's own id, kept in the preferences.
        launchDarkly = LDClient.init(
            this,
            LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Disabled).mobileKey(LAUNCH_DARKLY_MOBILE_KEY).build(),
            LDContext.create(AppPreferences.LaunchDarklyUuid),
            0,
        )
        // The sync follows the signed-in account; analytics follow its user id.
        SidebarCache.application = this
        FirebaseAuth.getInstance().addAuthStateListener(AuthListener())
        MainScope().launch { SegmentAnalyticsInit.initialize() }
    }

    companion object {
        const val LAUNCH_DARKLY_MOBILE_KEY = "YOUR_LAUNCHDARKLY_MOBILE_KEY"
    }
}
