/*
 * Maps a space from Gson and splits its mixed newContainerIDs array into a pinned and an unpinned
 * container id, pairing strings and objects by their rank within each kind.
 */
package app.sidebar

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName

data class SpaceModel(
    @SerializedName("title")
    val title: String?,
    @SerializedName("newContainerIDs")
    val containerParts: List<JsonElement>?,
) {
    fun partitionContainerIds(): Pair<String?, String?> {
        val listOfContainers = containerParts ?: return Pair(null, null)
        
        // For [{pinned}, "a", {}, "b"] this gives ids [a, b] and flags [true, false], so (a, b);
        // an absent flag gives index -1, so null.
        val innerIdParts = listOfContainers
            .filterIsInstance<JsonPrimitive>()
            .map { it.asJsonPrimitive }
            .map { it.asString }
        val innerPinningParts = listOfContainers
            .filterIsInstance<JsonObject>()
            .map { it.asJsonObject }
            .map { it.has("pinned") }
        // the position of the first pinned / unpinned object picks the id at the same index
        val pinnedId = innerIdParts.getOrNull(innerPinningParts.indexOf(true))
        val simpleId = innerIdParts.getOrNull(innerPinningParts.indexOf(false))
        
        return Pair(pinnedId, simpleId)
    }
}
