/*
 * Holds one open-source license entry; Gson maps the snake_case JSON keys onto these fields.
 */
package app.search3

import com.google.gson.annotations.SerializedName

data class OSSItem(@SerializedName("project") val project: String, @SerializedName("license") val license: String, @SerializedName("license_url") val licenseUrl: String, @SerializedName("license_filename") val licenseFilename: String)
