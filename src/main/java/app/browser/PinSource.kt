/*
 * Exposes pins as state, where null is distinct from an empty list.
 */
package app.browser

import kotlinx.coroutines.flow.StateFlow

interface PinSource {
    val pins: StateFlow<List<Pin>?>
}
