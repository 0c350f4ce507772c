package app.browser

/**
 * The history table: one row a url with its visit count. Every call suspends.
 */
interface RepositoryApi {
    suspend fun delete(url: String)

    suspend fun findByUrl(url: String): HistoryData?

    suspend fun insert(entry: HistoryData)

    suspend fun clear()

    suspend fun getAll(): List<HistoryData>

    suspend fun search(query: String): List<HistoryData>
}
