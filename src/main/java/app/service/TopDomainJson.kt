/*
 * Gson-mapped record of a domain and its site name, where either may be null.
 */
package app.service

import com.google.gson.annotations.SerializedName

data class TopDomainJson(
    @SerializedName("domain")
    var domain: String?,
    @SerializedName("siteName")
    var siteName: String?
)
