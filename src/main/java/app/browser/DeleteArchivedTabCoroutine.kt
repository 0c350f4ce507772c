package app.browser

import app.tabs.NavDeepLinkRequest
import java.util.UUID

/**
 * Deletes the tab [tabId]; the record built for it has `archived` set to false.
 */
internal class DeleteArchivedTabCoroutine(
    private val repository: NavDeepLinkRequest,
    private val tabId: String,
) {
    suspend fun run() {
        val tabRepository = repository.tabRepository
        // The random id is replaced by tabId; only Tab's other defaults remain.
        val t = Tab(UUID.randomUUID().toString())
        tabRepository.deleteTab(t.copy(id = tabId, archived = false))
    }
}
