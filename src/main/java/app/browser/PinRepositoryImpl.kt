package app.browser

import app.tabs.NavDeepLinkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The pin store: keeps the stored pins, newest first, in [store] while [scope] lives, and saves and
 * removes pins (by url) in the pin DAO of [pinSource].
 */
class PinRepositoryImpl(
    private val scope: CoroutineScope,
    private val pinSource: NavDeepLinkRequest,
) : PinStore, TrackerRepository {
    val store = CoroutineScopeHolder()
    private val updates = MutableSharedFlow<PinUpdate>(extraBufferCapacity = 16)

    init {
        scope.launch(pinSource.dispatcher) {
            pinSource.pinTabRepository.observePins().collect { pins ->
                store.scope.value = pins.map { Pin(it.url, it.displayName) }
            }
        }
    }

    /** Whether [url] is pinned, as the stored pins change. */
    override fun observe(url: String): StateFlow<Boolean> =
        store.pins
            .map { pins -> pins.orEmpty().any { it.url == url } }
            .stateIn(scope, SharingStarted.Eagerly, store.pins.value.orEmpty().any { it.url == url })

    /** Pins [url] under [name]. */
    override fun update(url: String, name: String) {
        scope.launch(pinSource.dispatcher) { pinSource.pinTabRepository.savePin(PinData(url, title = name)) }
        updates.tryEmit(PinUpdate(url, name, true))
    }

    override fun observeUpdates(): Flow<PinUpdate> = updates

    override fun remove(id: String) {
        scope.launch(pinSource.dispatcher) { DeletePinCoroutine(pinSource, id).run() }
        updates.tryEmit(PinUpdate(id, null, false))
    }
}
