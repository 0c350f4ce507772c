package app.browser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Every member is keyed by url. observe returns a StateFlow, so a current Boolean is always
 * available.
 */
interface TrackerRepository {
    fun observe(url: String): StateFlow<Boolean>
    fun update(url: String, name: String)
    fun observeUpdates(): Flow<PinUpdate>
    fun remove(url: String)
}
