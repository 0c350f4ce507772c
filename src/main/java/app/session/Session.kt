/*
 * Holds the timing and outcome fields of one browse request and reports them through
 * AnalyticsTracker. toParams builds the base key/value pairs that both log methods spread into
 * their events, and optional fields that are still null are sent as null values.
 */
package app.session

import app.service.AnalyticsTracker

data class Session(
    val entryPoint: EntryPoint,
    val requestId: String,
    val model: String,
    val searchTime: Long? = null,
    val pageFetchTime: Long? = null,
    val firstLLMResponseTime: Long? = null,
    val lastLLMResponseTime: Long? = null,
    val prohibited: Boolean? = null,
    val fetchedPageCount: Int? = null,
    val failurePoint: FailurePoint? = null,
    val failureDescription: String? = null,
    val contextSource: String? = null,
) {

    /**
     * The llm entry is always "gpt", whatever model holds, and context_source stays null unless it
     * was set.
     */
    fun toParams() = listOf(
        "entry_point" to entryPoint.value,
        "llm" to "gpt",
        "model" to model,
        "request_id" to requestId,
        "context_source" to contextSource,
    )

    fun logPageGenerated() {
        // The spread turns the base pairs into varargs ahead of the timing pairs, so this event
        // carries the five base keys plus six timing and outcome keys.
        AnalyticsTracker.trackEvent(
            "browse_for_me_page_generated",
            *toParams().toTypedArray(),
            "search_time" to searchTime,
            "page_fetch_time" to pageFetchTime,
            "time_to_first_llm_response" to firstLLMResponseTime,
            "time_to_last_llm_response" to lastLLMResponseTime,
            "refused_to_answer" to prohibited,
            "pages_read" to fetchedPageCount,
        )
    }

    fun logRequestStarted() {
        AnalyticsTracker.trackEvent("browse_for_me_request_started", *toParams().toTypedArray())
    }
}
