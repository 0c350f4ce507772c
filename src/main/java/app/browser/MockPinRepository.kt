package app.browser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/** In-memory pin repository fake without persistence. */
class MockPinRepository : TrackerRepository {
    private val enabled = MutableStateFlow(false)
    override val allUpdates: Flow<PinUpdate> = flow { }

    init {
        MutableStateFlow(emptyList<Pin>())
    }

    /**
     * Every url gets the same flow, so all urls share one enabled state.
     */
    override fun isEnabled(url: String): StateFlow<Boolean> = enabled

    override fun onLinkOpened(url: String, title: String) {
        // Toggles the flag: enabled goes off through disable, disabled turns on.
        if (enabled.value) disable(url) else enabled.value = true
    }

    override fun disable(url: String) { enabled.value = false }
}
