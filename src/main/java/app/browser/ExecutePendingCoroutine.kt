/*
 * Runs one load or save for a single image key as its own suspend step.
 */
package app.browser

/**
 * Runs [ImageRepositoryImpl.executePending] for one key.
 */
internal class ExecutePendingCoroutine(
    private val repository: ImageRepositoryImpl,
    private val key: ImageKey,
    private val save: Boolean,
) {
    suspend fun run() {
        repository.executePending(key, save)
    }
}
