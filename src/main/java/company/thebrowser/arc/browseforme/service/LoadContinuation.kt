package company.thebrowser.arc.browseforme.service

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import session.BrowseRequest

internal class LoadContinuation(
    private val request: BrowseRequest,
    private val service: BrowseForMeServiceImpl,
    private val query: String,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke() {
        // Runs EventDatabase with these arguments on Dispatchers.IO and suspends until it finishes.
        withContext(Dispatchers.IO) {
            EventDatabase(
                request, service, query, forceRefresh,
            )()
        }
    }
}
