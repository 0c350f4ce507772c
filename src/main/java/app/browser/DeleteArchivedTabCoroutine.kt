package app.browser

import app.browser.TabRepository
import java.util.UUID

/**
 * Writes a record for [tabId] with `archived` set to false.
 */
internal class DeleteArchivedTabCoroutine(
    private val repository: TabRepository,
    private val tabId: String,
) {
    suspend fun run() {
        val tabRepository = repository.tabRepository
        // The random id is replaced by tabId; only TabRecord's other defaults remain.
        val t = TabRecord(UUID.randomUUID().toString())
        tabRepository.insertTab(t.copy(id = tabId, archived = false))
    }
}
