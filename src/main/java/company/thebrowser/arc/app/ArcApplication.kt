package company.thebrowser.arc.app

import android.app.Application
import androidx.room.Room
import app.picker.PickerState
import app.picker.ThemeStoreInit
import app.search3.AppPreferences
import app.search3.SearchEngineStore
import app.sites.SiteStorage
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import company.thebrowser.arc.repository.TabDatabase

/** The manifest's Application: the process-wide stores are opened here, once. */
class ArcApplication : Application() {
    /** The app's one tab, pin and history database; Room finds TabDatabase_Impl beside TabDatabase. */
    val database: TabDatabase by lazy {
        Room.databaseBuilder(this, TabDatabase::class.java, "tabs").build()
    }

    override fun onCreate() {
        super.onCreate()
        // Both stores must be set before their first read (see AppPreferences.prefs).
        AppPreferences.prefs = getSharedPreferences("app_preferences", MODE_PRIVATE)
        SiteStorage.prefs = getSharedPreferences("site_settings", MODE_PRIVATE)
        // Loads the engine settings (after AppPreferences, whose legacy values it migrates) and
        // saves every later change for the whole process.
        SearchEngineStore.sharedPreferences = getSharedPreferences("search_engines", MODE_PRIVATE)
        SearchEngineStore.init(MainScope())
        // The picked theme is saved on every change.
        PickerState.preferences = getSharedPreferences("theme", MODE_PRIVATE)
        MainScope().launch { ThemeStoreInit() }
    }
}
