package app.ui.compose

import androidx.compose.runtime.DisposableEffectResult

/** Removes the back callback when the effect is disposed. */
internal class GestureBackCallback(
    private val backHandler: GestureBackHandler,
) : DisposableEffectResult {
    override fun dispose() {
        // Unregisters the callback so a disposed composable no longer receives back events.
        backHandler.remove()
    }
}
