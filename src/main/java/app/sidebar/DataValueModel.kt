/*
 * Gson-mapped placeholder whose presence, not content, marks a container in DataModel.
 */
package app.sidebar

import com.google.gson.annotations.SerializedName

data class DataValueModel(
    @SerializedName("__unused_key")
    private val unusedKey: String,
)
