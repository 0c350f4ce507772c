/*
 * Bridges back events into two Compose states that hold callbacks. Each event reads the state's
 * current value, so assigning a new lambda takes effect without registering the callback again.
 */
package app.ui.compose

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableState

/** Routes system back events to the current dismiss and progress callbacks. */
internal class GestureBackHandler(
    enabled: Boolean,
    name: String,
    private val onDismissBack: MutableState<() -> Unit>,
    private val onBackProgress: MutableState<(Float) -> Unit>,
) : OnBackPressedCallback(enabled) {
    override fun handleOnBackProgressed(backEvent: BackEventCompat) {
        onBackProgress.value.invoke(backEvent.progress)
    }

    override fun handleOnBackPressed() {
        onDismissBack.value.invoke()
    }

    /**
     * A cancelled gesture reports progress 0, so the progress listener goes back to its resting
     * value.
     */
    override fun handleOnBackCancelled() {
        onBackProgress.value.invoke(0f)
    }
}
