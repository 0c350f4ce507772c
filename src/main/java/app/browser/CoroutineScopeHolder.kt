package app.browser

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds a state flow of ids that starts out empty.
 */
class CoroutineScopeHolder : PinSource {
    val scope = MutableStateFlow<Set<String>>(emptySet())

    override fun getPins(): StateFlow<Set<String>> = scope
}
