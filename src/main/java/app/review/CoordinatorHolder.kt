package app.review

import android.content.Context
import android.content.SharedPreferences

/** The events that count toward asking for a store review, each counted under its key. */
enum class TabEvent(val key: String) {
    BrowseForMeImpression("KEY_BROWSE_FOR_ME_IMPRESSION_COUNT"),
    AppIconUpdate("KEY_APP_ICON_UPDATE_COUNT"),
    CloseAllTabs("KEY_CLOSE_ALL_TABS_COUNT"),
}

/** Counts review-prompt events in [preferences], where the review prompt reads them. */
class CoordinatorHolder(private val preferences: SharedPreferences) {
    /** Counts in the review prompt's own preferences. */
    constructor(context: Context) : this(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))

    companion object {
        /** The preferences the review prompt's counters and dates live in. */
        const val PREFERENCES = "review_prompt"
    }

    fun record(event: TabEvent) {
        preferences.edit().putInt(event.key, preferences.getInt(event.key, 0) + 1).apply()
    }
}
