package state

import company.thebrowser.arc.browseforme.service.SearchResponse
import images.ImageResult
import searchresults.WebResult

/**
 * A Browse for Me query's page as it loads: the web results read, the streamed answer, the image
 * results (pages), and whether it finished or failed.
 */
data class BrowseState(
    val query: String,
    val webResults: List<WebResult>? = null,
    val response: SearchResponse? = null,
    val pages: List<ImageResult>? = null,
    val isComplete: Boolean = false,
    val hasError: Boolean = false,
)
