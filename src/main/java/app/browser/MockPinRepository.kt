/*
 * Fakes the pin repository with one shared boolean for every URL.
 */
package app.browser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/** In-memory pin repository fake without persistence. */
class MockPinRepository : TrackerRepository {
    /**
     * One flag answers for all URLs, so pinning any URL shows every URL as pinned.
     */
    private val enabled = MutableStateFlow(false)
    /**
     * Completes at once without emitting, so collectors see no updates.
     */
    private val allUpdates: Flow<PinUpdate> = flow { }

    override fun observeUpdates(): Flow<PinUpdate> = allUpdates

    init {
        MutableStateFlow(emptyList<Pin>())
    }

    /**
     * The url is ignored and every caller gets the same flow instance.
     */
    override fun observe(url: String): StateFlow<Boolean> = enabled

    override fun update(url: String, name: String) {
        // Toggles the flag: true becomes false through remove, false becomes true; name is unused.
        if (enabled.value) remove(url) else enabled.value = true
    }

    override fun remove(url: String) { enabled.value = false }
}
