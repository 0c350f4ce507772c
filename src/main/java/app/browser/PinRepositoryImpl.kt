package app.browser

import app.tabs.NavDeepLinkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The pin store: keeps the stored pins, newest first, in [store] while [scope] lives, and removes
 * pins from the pin DAO of [pinSource].
 */
class PinRepositoryImpl(
    private val scope: CoroutineScope,
    private val pinSource: NavDeepLinkRequest,
) : PinStore {
    val store = CoroutineScopeHolder()

    init {
        scope.launch(pinSource.dispatcher) {
            pinSource.pinTabRepository.observePins().collect { pins ->
                store.scope.value = pins.map { Pin(it.url, it.displayName) }
            }
        }
    }

    override fun remove(id: String) {
        scope.launch(pinSource.dispatcher) { DeletePinCoroutine(pinSource, id).run() }
    }
}
