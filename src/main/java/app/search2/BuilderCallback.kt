/*
 * Another kind-coded callback. The first and second fields carry captured values, and each kind
 * casts them and the call argument to fixed types. Kind 0 is the bridge that applies a stored
 * action to a builder inside StateHolder.updateState.
 */
package app.search2

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.browser.BrowserCallbacks
import app.browser.PinStore
import app.picker.PatternStyle as Overlay
import app.web.WebNavigationEvent

class BuilderCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The builder comes from StateHolder.updateState, and the action also receives the
                // value captured when the callback was built.
                val builder = value as Builder<*>
                val action = first as (Any?, Any?) -> Any?
                return action(builder, second)
            }
            1 -> {
                val id = value as String
                val deleted = first as SnapshotStateList<String>
                val pins = second as PinStore
                // The id is recorded as deleted before its pin is removed.
                deleted.add(id)
                pins.remove(id)
                return Unit
            }
            2 -> {
                val text = value as String
                val callbacks = first as BrowserCallbacks
                val id = second as String
                // The typed text is sent to the tab named by id as a navigation event with code 4.
                callbacks.update(id, WebNavigationEvent(text, 4))
                return Unit
            }
            else -> {
                // This branch ignores the call argument and uses only the captured overlay and
                // change handler.
                val overlay = first as Overlay
                val onOverlayChange = second as (Overlay) -> Any?
                val entries = Overlay.entries
                // Cycle to the next overlay, wrapping around to the first
                val next = entries.getOrNull(entries.indexOf(overlay) + 1)
                // If the overlay is the last entry, or is missing so that indexOf gives -1, the
                // next lookup lands on index 0. In both cases the first entry is chosen.
                onOverlayChange(next ?: entries.first())
                return Unit
            }
        }
    }
}
