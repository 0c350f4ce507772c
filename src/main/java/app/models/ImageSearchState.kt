package app.models

import searchresults.ImageResult
import searchresults.WebResult

/** What the onboarding result step shows: the example's results and its bundle, and whether they are revealed yet. */
data class ImageSearchState(
    val query: String,
    val results: List<WebResult>,
    val allResults: List<WebResult>,
    val images: List<ImageResult>,
    val bundle: ResultBundle,
    val resultsVisible: Boolean = false,
)
