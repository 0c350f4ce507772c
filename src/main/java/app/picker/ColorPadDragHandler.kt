/*
 * Pointer-input handler whose invoke builds a fresh ColorChangeHandler from its own constructor
 * values. It passes that handler, with the receiver, to gestures.i.d, so pointToColor and
 * RoomTransactions.onDrag run through it.
 */
package app.picker

import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import p0.Offset
import q0.Color

internal class ColorPadDragHandler(
    private val view: View,
    private val canvasCenter: Array<Offset>,
    private val onColor: (Color) -> Unit,
    private val knobRadius: Float,
    private val padSize: Float,
) : PointerInputEventHandler {
    override suspend fun B0.G_2.invoke() {
        androidx.compose.foundation.gestures.i.d(this, ColorChangeHandler(
            view,
            canvasCenter,
            onColor,
            knobRadius,
            padSize
        ))
    }
}
