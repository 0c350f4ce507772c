package app.ui.compose

import app.browser.LibraryPinState
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the values that are pinned.
class FilterCollector<T>(
    private val delegate: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * Every value must be a LibraryPinState; any other type throws ClassCastException.
     */
    override suspend fun emit(value: T) {
        if ((value as LibraryPinState).pinned) {
            delegate.emit(value)
        }
    }
}
