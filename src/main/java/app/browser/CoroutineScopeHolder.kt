package app.browser

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds a state flow of pins that starts out empty.
 */
class CoroutineScopeHolder : PinSource {
    val scope = MutableStateFlow<List<Pin>?>(emptyList())

    override val pins: StateFlow<List<Pin>?> = scope
}
