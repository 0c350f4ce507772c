/*
 * Reads open_source_projects.json as text through loadTextFile, parses it with Gson as an array of
 * OSSItem, and maps each element, in array order, to a LicenseEntry.
 */
package app.search3

import android.content.Context
import app.util.loadTextFile
import com.google.gson.Gson

class OpenSourceLicenseReader(private val context: Context) {
    suspend fun read(): List<LicenseEntry> {
        val gson = Gson()
        val json = loadTextFile(context, "open_source_projects.json")
        return gson.fromJson(json, Array<OSSItem>::class.java)
            .map { LicenseEntry(it.project, it.license, it.licenseUrl, it.licenseFilename) }
    }
}
