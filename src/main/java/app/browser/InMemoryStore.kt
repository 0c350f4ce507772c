/*
 * Keeps image values in a process-local map keyed by image key.
 */
package app.browser

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** In-memory, non-persistent store. */
object InMemoryStore : TabStateStore {
    private val entries = mutableMapOf<ImageKey, ImageValue>()

    /**
     * Each call returns a new flow holding a value with a null payload, unrelated to the map's
     * contents.
     */
    override fun observeEntries(key: ImageKey): StateFlow<ImageValue?> = MutableStateFlow(ImageValue(key, null))

    override fun replaceIf(value: ImageValue, shouldReplace: (ImageValue?) -> Boolean) {
        // Overwrites any earlier entry for the same key.
        entries[value.key] = value
    }
}
