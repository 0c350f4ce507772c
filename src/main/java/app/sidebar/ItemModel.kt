/*
 * Gson-mapped sidebar item; hasDataContent is true only when data exists and reports at least one
 * container.
 */
package app.sidebar

import com.google.gson.annotations.SerializedName

data class ItemModel(
    @SerializedName("title")
    val title: String?,
    @SerializedName("childrenIds")
    val children: List<String>?,
    @SerializedName("data")
    val data: DataModel?,
) {
    fun hasDataContent(): Boolean {
        return data != null && data.hasAnyContainer()
    }
}
