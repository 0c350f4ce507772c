/*
 * Holds the shared preferences, null until assigned, and builds ads keys such as a.com-ads.
 */
package app.sites

import android.content.SharedPreferences

object SiteStorage {
    var prefs: SharedPreferences? = null

    fun adsPrefKey(host: String): String = "$host-ads"
}
