/*
 * Mirrors the stored settings JSON with nullable fields and converts it to the
 * SearchEngineSettings state the app uses.
 */
package app.search3

import com.google.gson.annotations.SerializedName

/** Gson-friendly mirror used to persist/restore SearchEngineSettings. */
data class SearchEngineSettings2(
    @SerializedName("defaultEngine") private val defaultEngine: String? = null,
    @SerializedName("browseForMeEnabled") private val browseForMeEnabled: Boolean? = null,
    @SerializedName("customEngines") private val customEngines: List<CustomSearchEngine>? = null
) {
    fun toState(): SearchEngineSettings {
        // Entries with a missing field are dropped, and custom engines follow the built-ins.
        val custom = customEngines?.mapNotNull { it.toSearchEngine() } ?: emptyList()
        val all = SearchEngine.builtins + custom
        // A stored id that matches no engine falls back to GOOGLE, and a null flag counts as off.
        val defaultId = all.find { it.id == defaultEngine } ?: SearchEngine.GOOGLE
        return SearchEngineSettings(all, defaultId, browseForMeEnabled == true)
    }

    override fun toString(): String =
        "SearchEngineSettingsModel(defaultEngine=$defaultEngine, browseForMeEnabled=$browseForMeEnabled, customEngines=$customEngines)"
}
