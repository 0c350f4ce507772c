/*
 * Gson model for a saved tab's title, URL and favicon PNG text, read from the savedTitle, savedURL
 * and savedFaviconPNGData keys. Equality and hashing cover all three nullable fields, with null
 * equal to null and hashed as 0, so tabs with the same saved values compare equal.
 */
package app.sidebar

import com.google.gson.annotations.SerializedName

class TabModel {
    @SerializedName("savedTitle")
    val savedTitle: String? = null

    @SerializedName("savedURL")
    val savedUrl: String? = null

    @SerializedName("savedFaviconPNGData")
    val savedFaviconPngData: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabModel) return false

        if (savedTitle != other.savedTitle) return false
        if (savedUrl != other.savedUrl) return false
        if (savedFaviconPngData != other.savedFaviconPngData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = savedTitle?.hashCode() ?: 0
        result = 31 * result + (savedUrl?.hashCode() ?: 0)
        result = 31 * result + (savedFaviconPngData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TabModel(savedTitle=$savedTitle, savedUrl=$savedUrl, pngData=$savedFaviconPngData)"
    }
}
