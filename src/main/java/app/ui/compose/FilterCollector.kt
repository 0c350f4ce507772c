package app.ui.compose

import app.browser.PinUpdate
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the values that are pinned.
class FilterCollector<T>(
    private val delegate: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * Every value must be a PinUpdate; any other type throws ClassCastException.
     */
    override suspend fun emit(value: T) {
        if ((value as PinUpdate).pinned) {
            delegate.emit(value)
        }
    }
}
