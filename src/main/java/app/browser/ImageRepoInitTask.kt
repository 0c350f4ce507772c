/*
 * Collects imageFlow on the IO dispatcher, handing each emitted key and save pair to handleImage
 * in turn.
 */
package app.browser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageRepoInitTask(
    private val repository: ImageRepositoryImpl
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            repository.imageFlow.collect { (key, save) ->
                repository.handleImage(key, save)
            }
        }
    }
}
