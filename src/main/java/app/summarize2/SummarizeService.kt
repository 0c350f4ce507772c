package app.summarize2

import androidx.lifecycle.LifecycleCoroutineScope
import app.service.AnalyticsTracker
import app.summary.PinchToSummarizeLLMService
import company.thebrowser.arc.swift.HTML2Markdown
import di.ServiceContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import metrics.Metrics
import pagestate.PageState
import java.util.concurrent.ConcurrentHashMap

class PinchToSummarizeServiceImpl(
    serviceContext: ServiceContext,
    val scope: LifecycleCoroutineScope,
) : PageSource {
    val client: PinchToSummarizeLLMService = PinchToSummarizeLLMService()

    val converter = HTML2Markdown(false)

    private val pendingCache = mutableMapOf<String, Job>()

    private val flowsByUrl: MutableMap<String, MutableStateFlow<PageState>> = ConcurrentHashMap()
    val metrics = Metrics()

    /** Each page's summary state, by url. */
    val summaries: Map<String, StateFlow<PageState>> get() = flowsByUrl

    /** The running summary job of each url. */
    val jobs: MutableMap<String, Job> get() = pendingCache

    /** Summarizes the page at [url] from its [content] (HTML) and publishes each state. */
    suspend fun summarize(url: String, title: String, content: String) = loadBlock(url, title, content)

    override fun pageFlow(url: String): StateFlow<PageState> = synchronized(flowsByUrl) {
        // Publishing first guarantees an entry for this url, so the !! below cannot fail.
        if (!flowsByUrl.containsKey(url)) {
            publish(PageState(url, null, false, false))
        }
        flowsByUrl[url]!!
    }

    /**
     * Keeps one flow per url: later states overwrite its value so current collectors see them,
     * instead of replacing the flow.
     */
    fun publish(state: PageState) = synchronized(flowsByUrl) {
        val flow = flowsByUrl[state.url]
        if (flow != null) {
            flow.value = state
        } else {
            flowsByUrl[state.url] = MutableStateFlow(state)
        }
    }

    companion object {
        // Only the error's message is reported; the message argument is not sent.
        fun reportFailure(
            service: PinchToSummarizeServiceImpl,
            state: PageState,
            reason: Metrics.FailureReason,
            message: String,
            error: Throwable?,
        ) {
            AnalyticsTracker.trackEvent(
                "pinch_to_summarize_failure",
                "failure_point" to reason.key,
                "description" to error?.message,
            )

            // Observers of this url learn of the failure through the published copy with failed
            // set.
            service.publish(state.copy(failed = true))
        }
    }
}

/** The activity builds the pinch-to-summarize service under this name. */
typealias SummarizeService = PinchToSummarizeServiceImpl
