/*
 * Suspends while the repository's history DAO runs clear, returning its result.
 */
package app.browser

internal suspend fun clearHistoryJob(repository: HistoryRepositoryImpl) =
    repository.historyDao.clear()
