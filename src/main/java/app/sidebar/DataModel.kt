/*
 * Gson-mapped sidebar payload; hasAnyContainer is true when at least one of the three private
 * container fields was present, while tab stays readable.
 */
package app.sidebar

import com.google.gson.annotations.SerializedName

data class DataModel(
    @SerializedName("itemContainer")
    private val itemContainer: DataValueModel?,
    @SerializedName("splitView")
    private val splitView: DataValueModel?,
    @SerializedName("list")
    private val list: DataValueModel?,
    @SerializedName("tab")
    val tab: TabModel?,
) {
    fun hasAnyContainer(): Boolean {
        return listOf(itemContainer, splitView, list).any { it != null }
    }
}
