package app.browser

/**
 * Clears the image store behind [ImageRepositoryImpl].
 */
internal class ClearImageCacheCoroutine(
    private val repository: ImageRepositoryImpl,
) {
    /**
     * Only the file store is cleared; the repository's in-memory flows keep their values.
     */
    suspend fun run() {
        repository.dataSource.clear()
    }
}
