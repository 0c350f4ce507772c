package onboarding2

import searchresults.ImageResult
import searchresults.WebResult

/** A prepared Browse for Me example: the query, its web and image results, and its answer file. */
data class B4MSuggestion(
    val query: String,
    val results: List<WebResult>,
    val images: List<ImageResult>,
    val bundlePath: String,
) {
    val title: String
        get() = query
}
