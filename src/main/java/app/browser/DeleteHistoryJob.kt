/*
 * Deletes history for one URL through the repository's history DAO.
 */
package app.browser

internal suspend fun deleteHistoryJob(
    repository: HistoryRepositoryImpl,
    url: String,
) = repository.historyDao.delete(url)
