/*
 * Saves each emitted theme. Up to two further themes wait while a write pauses.
 */
package app.picker

import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect

suspend fun ThemeStoreLoop() {
    PickerState.state.buffer(2).collect { theme -> ThemeStoreWriter(theme) }
}
