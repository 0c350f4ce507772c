/*
 * Serves browse results per query as state flows, keeping one flow per query in each of two maps:
 * one for mini requests and one for full ones. The constructor picks the model from a feature flag
 * and builds the client and limiter from that choice. search seeds a flow and starts a load only
 * the first time a query appears, while reload always starts a forced load. The continuations are
 * given this service so results can be written back through storeResult, and failures are reported
 * to analytics through trackFailure.
 */
package company.thebrowser.arc.browseforme.service

import app.service.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.LifecycleCoroutineScope
import cache.StateStore
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import app.tabs.PinTabRepository as Config
import di.Dependencies
import app.search.FragmentStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import llm.LlmModel
import app.session.BrowseSession
import app.session.EntryPoint
import java.util.UUID
import kotlinx.coroutines.launch
import session.BrowseRequest
import session.FailurePoint
import state.BrowseState

class BrowseForMeServiceImpl(
    dependencies: Dependencies,
    private val config: Config,
    private val lifecycleOwner: LifecycleCoroutineScope,
    private val application: Application
) : BrowseForMeService {

    /**
     * Chosen once in init and never reassigned; each new session records its type, and the limiter
     * is built from it.
     */
    private val model: LlmModel
    fun getModel(): LlmModel = model
    /**
     * Public so continuations such as ImageSearchContinuation can fetch documents through it.
     */
    val client: SearchClient
    private val limiter: FragmentStore
    private val stateStore: StateStore
    fun getLimiter(): FragmentStore = limiter

    init {
        val featureFlags = dependencies.featureFlags
        // The flag value is cached after the first LaunchDarkly lookup
        val useMini = featureFlags.cache["mobile_b4m_use_4o_mini"] as Boolean?
            ?: (featureFlags.client as LDClient).jsonValueVariation("mobile_b4m_use_4o_mini", LDValue.of(false)).booleanValue()
                .also { featureFlags.cache["mobile_b4m_use_4o_mini"] = it }
        // A missing or unset flag falls back to false, so B4M is used unless the flag is on; for
        // example, a cached true selects B4M_MINI without a new lookup.
        model = if (useMini) {
            LlmModel.B4M_MINI
        } else {
            LlmModel.B4M
        }
        client = SearchClient(dependencies)
        // Built only after model is assigned, because it takes the chosen model.
        limiter = run {
            val currentModel = model
            FragmentStore(currentModel)
        }
        stateStore = StateStore()
    }

    private fun handleFailure(session: BrowseSession, failurePoint: FailurePoint) {
        // No throwable is passed, so the reported description is null.
        trackFailure(session, failurePoint, error = null, "Fetching search results failed.")
    }

    private fun trackFailure(
        session: BrowseSession,
        failurePoint: FailurePoint,
        error: Throwable?,
        message: String
    ) {
        // The session is copied rather than changed, and the copy is used only to build the event;
        // the error's localized message becomes the description.
        val updated = session.copy(
            failurePoint = failurePoint,
            failureDescription = error?.localizedMessage
        )
        // The event carries the session's own params followed by failure_point and description,
        // and either of those may be null.
        AnalyticsTracker.trackEvent(
            "browse_for_me_failure",
            *updated.toParams().toTypedArray(),
            "failure_point" to updated.failurePoint?.label,
            "description" to updated.failureDescription
        )
    }

    override fun search(
        query: String,
        preferMini: Boolean
    ): StateFlow<BrowseState> {
        // Mini and full results are kept apart, so the same query can have one flow in each map.
        val store = if (preferMini) {
            stateStore.miniStates
        } else {
            stateStore.states
        }

        // Only the first search for a query in this map seeds a flow with the starting BrowseState
        // and starts a load; later calls, even during loading, just return the existing flow. For
        // example, two searches for "cats" with preferMini false share one flow and start one
        // load.
        if (query !in store) {
            storeResult(
                result = BrowseState(query),
                preferMini = preferMini
            )
            // A new query starts loading its page into that flow.
            val session = BrowseSession(EntryPoint.SEARCH, UUID.randomUUID().toString(), model.model.type)
            lifecycleOwner.launch {
                // forceRefresh is false here, unlike reload.
                LoadContinuation(BrowseRequest(session, preferMini), this@BrowseForMeServiceImpl, query, false)()
            }
        }

        @Suppress("UNCHECKED_CAST")
        return store[query] as StateFlow<BrowseState>
    }

    /**
     * Starts a forced load with a fresh session id on each call, without resetting or checking the
     * current flow, so repeated calls start repeated loads.
     */
    override fun reload(query: String, preferMini: Boolean) {
        val session = BrowseSession(EntryPoint.SEARCH, UUID.randomUUID().toString(), model.model.type)
        lifecycleOwner.launch {
            ReloadContinuation(BrowseRequest(session, preferMini), this@BrowseForMeServiceImpl, query, true)()
        }
    }

    /**
     * The first result for a query creates its flow, and later results replace that flow's value,
     * so existing collectors see each update.
     */
    fun storeResult(result: BrowseState, preferMini: Boolean) {
        val store = if (preferMini) {
            stateStore.miniStates
        } else {
            stateStore.states
        }
        @Suppress("UNCHECKED_CAST")
        val flow = store[result.query] as MutableStateFlow<BrowseState>?
        if (flow == null) {
            store[result.query] = MutableStateFlow(result)
        } else {
            // Replace the current value atomically
            do {
                // compareAndSet succeeds only if no other write landed in between; on a miss the
                // loop rereads and retries until result is set.
                val current = flow.value
            } while (!flow.compareAndSet(current, result))
        }
    }
}
