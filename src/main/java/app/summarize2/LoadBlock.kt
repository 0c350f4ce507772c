package app.summarize2

import app.search3.AppPreferences
import app.service.AnalyticsTracker
import app.summarize2.PinchToSummarizeServiceImpl.Companion.reportFailure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import metrics.Metrics
import pagestate.PageState
import java.util.Locale
import java.util.concurrent.CancellationException

internal suspend fun PinchToSummarizeServiceImpl.loadBlock(url: String, title: String, html: String) {
    withContext(Dispatchers.IO) {
        AnalyticsTracker.trackEvent("pinch_to_summarize_request_started")

        var state: PageState =
            PageState(
                url,
                null,
                false,
                false,
            )

        // Publishing the idle state first clears any earlier response or failure shown for this
        // url.
        publish(state)

        // HTML under 1000 characters is reported as a failure without calling the client.
        if (html.length < 1000) {
            reportFailure(
                this@loadBlock,
                state,
                Metrics.FailureReason.HTML_CONTENT_TOO_SHORT,
                "HTML content is too short.",
                null,
            )
            return@withContext
        }

        try {
            val markdown = converter.convertToMarkdown(html, url)
            // The language name is in English, e.g. tag "fr-FR" gives "French (France)".
            val locale = Locale.forLanguageTag(AppPreferences.PreferredLocale).getDisplayName(Locale.ENGLISH)
            val summaryFlow = client.request(title, markdown, locale)
            // Each chunk replaces the whole response and is published at once, so observers see
            // the summary grow.
            summaryFlow.collect { response ->
                state = state.copy(response = response)
                publish(state)

                if (state.response?.blocked == true) {
                    reportFailure(
                        this@loadBlock,
                        state,
                        Metrics.FailureReason.LLM_RESPONSE_BLOCKED,
                        "LLM response is blocked.",
                        null,
                    )
                    // The catch below rethrows this, so a blocked response is not reported again
                    // as UNKNOWN.
                    throw CancellationException()
                }
            }

            // Success needs more than two details; a missing response or details list counts as
            // zero.
            if ((state.response?.details?.size ?: 0) > 2) {
                AnalyticsTracker.trackEvent("pinch_to_summarize_page_generated")
                publish(state.copy(done = true))
            } else {
                reportFailure(
                    this@loadBlock,
                    state,
                    Metrics.FailureReason.LLM_NOT_ENOUGH_DETAILS,
                    "LLM didn't return enough details.",
                    null,
                )
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation, including the blocked path, out of the catch-all
            // report.
            throw e
        } catch (e: Throwable) {
            reportFailure(
                this@loadBlock,
                state,
                Metrics.FailureReason.UNKNOWN,
                "Catch all failure.",
                e,
            )
        }
    }
}
