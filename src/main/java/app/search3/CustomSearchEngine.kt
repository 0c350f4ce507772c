/*
 * Holds one custom engine entry as Gson reads it and converts it to a SearchEngine.
 */
package app.search3

import com.google.gson.annotations.SerializedName

/**
 * Custom engine entry persisted alongside built-in selections.
 */
data class CustomSearchEngine(
    @SerializedName("name") private val name: String? = null,
    @SerializedName("id") private val id: String? = null,
    @SerializedName("url") private val url: String? = null
) {
    /**
     * Any field missing from the stored JSON stays null and makes this return null.
     */
    fun toSearchEngine(): SearchEngine? {
        val n = name ?: return null
        val i = id ?: return null
        val u = url ?: return null
        return SearchEngine.create(n, i, u)
    }

    override fun toString(): String = "CustomSearchEngineModel(name=$name, id=$id, url=$url)"
}
