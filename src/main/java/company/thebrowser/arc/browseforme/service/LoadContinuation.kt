package company.thebrowser.arc.browseforme.service

import kotlinx.coroutines.withContext
import o8.W_2
import session.BrowseRequest

internal class LoadContinuation(
    private val request: BrowseRequest,
    private val service: BrowseForMeServiceImpl,
    private val query: String,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke() {
        // Runs EventDatabase with these arguments on W_2.b and suspends until it finishes.
        withContext(W_2.b) {
            EventDatabase(
                request, service, query, forceRefresh,
            )()
        }
    }
}
