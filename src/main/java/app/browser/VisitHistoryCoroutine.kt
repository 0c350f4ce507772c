package app.browser

import kotlinx.coroutines.withContext

class VisitHistoryCoroutine(
    val repository: HistoryRepositoryImpl,
    val url: String,
    val title: String,
) {
    // Counts one more visit for a known url and refreshes its title,
    // otherwise stores a new entry.
    suspend fun run() {
        // Lookup and write both run on the repository dispatcher.
        withContext(repository.dispatcher) {
            val historyDao = repository.historyDao
            val existing = historyDao.findByUrl(url)
            if (existing != null) {
                historyDao.insert(existing.copy(visits = existing.visits + 1, title = title))
            } else {
                // A first visit stores zero, so the count tracks repeat loads; a third load leaves
                // 2.
                historyDao.insert(HistoryData(url = url, visits = 0, title = title))
            }
        }
    }
}
