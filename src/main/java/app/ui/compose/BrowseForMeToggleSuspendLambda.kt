package app.ui.compose

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// Keeps the toggle marked as pressed while held and clicks once the press is released
internal fun browseForMeTogglePressHandler(
    enabled: Boolean,
    onClick: () -> Unit,
    pressed: MutableState<Boolean>,
): suspend PressGestureScope.(Offset) -> Unit = {
    if (enabled) {
        // Marks the press so the container animates. The click fires only if the press ends in a
        // release rather than a cancel.
        pressed.value = true
        if (tryAwaitRelease()) {
            onClick()
        }
        pressed.value = false
    }
}
