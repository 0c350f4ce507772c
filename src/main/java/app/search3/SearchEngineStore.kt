/*
 * Keeps the search engine settings in a StateFlow and stores them as JSON under the "settings" key
 * of sharedPreferences, which must be set before init for anything to be read or written. init
 * runs on the IO dispatcher: it reads that JSON, or migrates the older AppPreferences values when
 * they differ from their defaults, publishes the result, then saves each later change.
 */
package app.search3

import android.content.SharedPreferences
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the search engine settings (engine list, default engine and browse-for-me)
 * and persists them as JSON in [SharedPreferences].
 */
object SearchEngineStore {
    var sharedPreferences: SharedPreferences? = null
    /**
     * An empty stored object maps to the built-in engines with browse-for-me off; this is the
     * state before loading and after failed parsing.
     */
    val defaultSettings = SearchEngineSettings2().toState()
    val settingsState = MutableStateFlow(defaultSettings)
    val gson = Gson()

    fun init(scope: CoroutineScope) {
        scope.launch {
            withContext(Dispatchers.IO) {
                val loaded: SearchEngineSettings
                if (!AppPreferences.browseForMeEnabled &&
                    AppPreferences.defaultSearchEngine == SearchEngine.GOOGLE.id
                ) {
                    var settings = defaultSettings
                    val preferences = sharedPreferences
                    if (preferences != null) {
                        val json = preferences.getString("settings", null)
                        if (json != null) {
                            // Malformed JSON keeps the defaults instead of failing init.
                            settings = runCatching {
                                gson.fromJson(json, SearchEngineSettings2::class.java).toState()
                            }.getOrDefault(settings)
                        }
                    }
                    loaded = settings
                } else {
                    // Move the legacy preference values into the stored settings, then reset them.
                    loaded = SearchEngineSettings2(
                        AppPreferences.defaultSearchEngine,
                        AppPreferences.browseForMeEnabled,
                        emptyList()
                    ).toState()
                    AppPreferences.defaultSearchEngine = SearchEngine.GOOGLE.id
                    AppPreferences.browseForMeEnabled = false
                    // The legacy values are now back at their defaults, so the next start takes
                    // the first branch and reads this saved JSON instead.
                    saveSettings(loaded)
                }
                settingsState.value = loaded
                // Persist all subsequent settings changes.
                settingsState.drop(1).collectLatest {
                    // drop(1) skips the value just published, which was already loaded from or
                    // written to storage.
                    saveSettings(it)
                    delay(1000L)
                }
            }
        }
    }

    /**
     * Convenience to toggle browse-for-me from anywhere.
     */
    fun toggleBrowseForMe() {
        // Built from the current value with copy, so the other settings stay unchanged and the
        // collector in init saves the result.
        settingsState.value = settingsState.value.copy(browseForMeEnabled = !settingsState.value.browseForMeEnabled)
    }

    /**
     * Persist the default engine, browse-for-me and the custom engine list.
     */
    fun saveSettings(settings: SearchEngineSettings): Unit? {
        // Only custom engines are written, as toState re-adds the built-ins; without
        // SharedPreferences this returns null and saves nothing.
        return sharedPreferences?.edit()?.putString(
            "settings",
            gson.toJson(
                SearchEngineSettings2(
                    settings.defaultEngine.id,
                    settings.browseForMeEnabled,
                    settings.engines.filter { it.isCustom }
                        .map { CustomSearchEngine(it.name, it.id, it.resultsUrl) }
                )
            )
        )?.apply()
    }
}
