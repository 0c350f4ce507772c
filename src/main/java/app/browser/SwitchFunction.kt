/*
 * Picks a lambda by kind: kind 0 sets the flow to an ImageValue with a null image, and any other
 * kind does nothing.
 */
package app.browser

import kotlinx.coroutines.flow.MutableStateFlow

internal fun SwitchFunction(kind: Int): (Nothing, Nothing) -> Unit = when (kind) {
    0 -> { key: ImageKey, state: MutableStateFlow<ImageValue?> ->
        state.value = ImageValue(key, null)
    }
    else -> { _: String, _: Function1<Any?, Unit> -> }
}
