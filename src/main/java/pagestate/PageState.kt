package pagestate

import response.SummaryResponse

/** A page's summary as it loads: the latest response, and whether it finished or failed. */
data class PageState(
    val url: String,
    val response: SummaryResponse?,
    val done: Boolean,
    val failed: Boolean,
) {
    val isFinished: Boolean get() = done
}
