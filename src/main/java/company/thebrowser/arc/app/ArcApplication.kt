package company.thebrowser.arc.app

import android.app.Application
import androidx.room.Room
import app.picker.PickerState
import app.picker.ThemeStoreInit
import app.search3.AppPreferences
import app.search3.SearchEngineStore
import app.service.AnalyticsTracker
import app.service.SegmentAnalyticsInit
import app.service.loadTopDomains
import app.sidebar.AuthListener
import app.sidebar.SidebarCache
import app.sites.SiteStorage
import com.google.firebase.auth.FirebaseAuth
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Configuration
import company.thebrowser.arc.repository.TabDatabase
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The manifest's Application: the process-wide stores and services are set up here, once. */
class ArcApplication : Application() {
    /** The app's one tab, pin and history database; Room finds TabDatabase_Impl beside TabDatabase. */
    val database: TabDatabase by lazy {
        Room.databaseBuilder(this, TabDatabase::class.java, "tabs").build()
    }

    /** The feature-flag client the services read their flags from (see ai.VertexGenerator). */
    lateinit var launchDarkly: LDClient

    override fun onCreate() {
        super.onCreate()
        // Both stores must be set before their first read (see AppPreferences.prefs).
        AppPreferences.prefs = getSharedPreferences("app_preferences", MODE_PRIVATE)
        SiteStorage.prefs = getSharedPreferences("site_settings", MODE_PRIVATE)
        // Loads the engine settings (after AppPreferences, whose legacy values it migrates) and
        // saves every later change for the whole process.
        SearchEngineStore.sharedPreferences = getSharedPreferences("search_engines", MODE_PRIVATE)
        SearchEngineStore.init(MainScope())
        // Typed text is matched against the bundled top domains.
        loadTopDomains(this)
        // The flags are evaluated for this install's own id, kept in the preferences.
        launchDarkly = LDClient.init(
            this,
            LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Disabled).mobileKey(LAUNCH_DARKLY_MOBILE_KEY).build(),
            LDContext.create(AppPreferences.launchDarklyUuid),
            0,
        )
        // Events go to Segment's client (the build's key), each with the app's context added.
        AnalyticsTracker.analytics = Analytics(Configuration(AnalyticsTracker.buildType.segmentKey, this))
            .add(AnalyticsTracker.ContextEnrichmentPlugin())
        // The sync follows the signed-in account; analytics follow its user id.
        SidebarCache.application = this
        FirebaseAuth.getInstance().addAuthStateListener(AuthListener())
        MainScope().launch { SegmentAnalyticsInit.initialize() }
        // The picked theme is saved on every change.
        PickerState.preferences = getSharedPreferences("theme", MODE_PRIVATE)
        MainScope().launch { ThemeStoreInit() }
    }

    companion object {
        const val LAUNCH_DARKLY_MOBILE_KEY = "YOUR_LAUNCHDARKLY_MOBILE_KEY"
    }
}
