package app.lists

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * The languages offered for search results: the device's own languages first, then every other
 * language the system knows, by name.
 */
object ListSource {
    fun listFor(context: Context): ArrayList<Locale> {
        val device = ConfigurationCompat.getLocales(context.resources.configuration)
        val result = ArrayList<Locale>()
        for (i in 0 until device.size()) device[i]?.let { if (it !in result) result.add(it) }
        Locale.getAvailableLocales()
            .filter { it.country.isEmpty() && it.variant.isEmpty() && it.script.isEmpty() && it.language.isNotEmpty() }
            .sortedBy { it.getDisplayLanguage(it).lowercase() }
            .forEach { if (result.none { d -> d.language == it.language }) result.add(it) }
        return result
    }
}
