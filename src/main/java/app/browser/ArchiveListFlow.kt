/*
 * Turns each tab list emitted upstream into a list of Archived entries and emits that list
 * downstream, so there is one emission per upstream emission.
 */
package app.browser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArchiveListFlow(
    private val upstream: Flow<List<Tab>>,
    private val repository: ArchiveRepositoryImpl,
) : Flow<List<Archived>> {

    override suspend fun collect(downstream: FlowCollector<List<Archived>>) {
        upstream.collect { tabs ->
            // Only tabs that have a URL can be archived
            val archived = tabs
                .filter { it.cachedUrl != null }
                .map { tab -> Archived(tab.id, tab.cachedUrl!!, tab.cachedTitle ?: "Untitled") }
            downstream.emit(archived)
        }
    }
}
