/*
 * Holds app settings as delegated properties stored in a SharedPreferences instance, each mirrored
 * in a Compose mutable state so that reads can drive recomposition. Each delegate loads its value
 * lazily on the first read. It uses the stored value if the key exists and otherwise calls its
 * default provider. Writes update the state first and then save the value with apply(). prefs must
 * be assigned before a property's first read for stored values to load. A read made earlier keeps
 * the default in that state from then on.
 */
package app.search3

import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import java.util.UUID
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

object AppPreferences {
    lateinit var prefs: SharedPreferences

    /**
     * Only this property passes persistDefault as true. Its random default is written back on the
     * first read, so later loads return the same string.
     */
    var launchDarklyUuid: String by PreferenceDelegate(String::class, "uuid", true) { UUID.randomUUID().toString() }

    var defaultSearchEngine: String by PreferenceDelegate(String::class, "search_engine", false) { "" }

    var browseForMeEnabled: Boolean by PreferenceDelegate(Boolean::class, "default_b4m", false) { false }

    var autoOpenKeyboard: Boolean by PreferenceDelegate(Boolean::class, "auto_open_keyboard", false) { true }

    var archiveAfterHours: Int by PreferenceDelegate(Int::class, "archive_after_hours", false) { 0 }

    var alwaysAllowGoogleTranslate: Boolean by PreferenceDelegate(Boolean::class, "always_allow_google_translate", false) { false }

    var alwaysAllowIntentLinks: Boolean by PreferenceDelegate(Boolean::class, "always_allow_intent_links", false) { false }

    var showOnboarding: Boolean by PreferenceDelegate(Boolean::class, "show_onboarding", false) { true }

    var hasSearched: Boolean by PreferenceDelegate(Boolean::class, "has_searched", false) { false }

    var isDefaultBrowser: Boolean by PreferenceDelegate(Boolean::class, "is_default_browser", false) { false }

    var preferredLocale: String by PreferenceDelegate(String::class, "preferred_locale", false) { "" }

    var automaticallyDetectB4mQueryLanguage: Boolean by PreferenceDelegate(Boolean::class, "automatically_detect_b4m_query_language", false) { true }

    private class PreferenceDelegate<T : Any>(
        private val clazz: KClass<T>,
        private val key: String,
        private val persistDefault: Boolean,
        private val defaultProvider: () -> T,
    ) {
        // Loaded on first access: the stored value if there is one, otherwise the default.
        private val state by lazy {
            // The isInitialized check lets a read before prefs is set fall back to the default
            // instead of throwing. The fallback arguments to the getters below are never returned,
            // because contains(key) has already been checked.
            val stored: Any? = if (::prefs.isInitialized && prefs.contains(key)) {
                when (clazz) {
                    String::class -> prefs.getString(key, null)
                    Boolean::class -> prefs.getBoolean(key, false)
                    Int::class -> prefs.getInt(key, 0)
                    Float::class -> prefs.getFloat(key, 0f)
                    else -> null
                }
            } else {
                null
            }
            @Suppress("UNCHECKED_CAST")
            val initial = stored as T? ?: defaultProvider().also { if (persistDefault) writeToPrefs(it) }
            mutableStateOf(initial)
        }

        /**
         * Rejects any type other than the four that loading and writing handle, throwing
         * IllegalArgumentException at construction.
         */
        init {
            require(
                clazz == String::class ||
                        clazz == Boolean::class ||
                        clazz == Int::class ||
                        clazz == Float::class
            )
        }

        operator fun getValue(pref: AppPreferences, property: KProperty<*>): T {
            return state.value
        }

        operator fun setValue(pref: AppPreferences, property: KProperty<*>, value: T) {
            // The state changes even when prefs is not initialized and writeToPrefs saves nothing.
            state.value = value
            writeToPrefs(value)
        }

        private fun writeToPrefs(value: T) {
            if (!::prefs.isInitialized) return
            val editor = prefs.edit()
            when (clazz) {
                String::class -> editor.putString(key, value as String)
                Boolean::class -> editor.putBoolean(key, value as Boolean)
                Int::class -> editor.putInt(key, value as Int)
                Float::class -> editor.putFloat(key, value as Float)
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background without reporting failure.
            editor.apply()
        }
    }
}
