package app.browser

class MatchHistoryCoroutine(
    val query: String,
    val repository: HistoryRepositoryImpl,
) {
    // A non-empty query is matched anywhere in the entry via LIKE wildcards.
    // Entries without a title are left out.
    suspend fun run() = if (query.isNotEmpty()) {
        repository.historyDao.search("%$query%")
    } else {
        // An empty query skips the search and returns every stored entry.
        repository.historyDao.getAll()
    }.mapNotNull { entry -> entry.title?.let { HistoryItem(entry.url, it) } }
}
