/*
 * Pointer-input handler that reads events in an endless loop. For each event of type 1 or 2, it
 * sends the first entry's c to pointToColor and then calls RoomTransactions.onPress.
 */
package app.picker

import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import p0.Offset
import q0.Color
import util.RoomTransactions

internal class ColorPadTapHandler(
    private val view: View,
    private val canvasCenter: Array<Offset>,
    private val onColorChange: (Color) -> Unit,
    private val knobRadius: Float,
    private val padSize: Float,
) : PointerInputEventHandler {
    override suspend fun B0.G_2.invoke() {
        y.q_2.b(this) {
            // The loop has no break, so it ends only when a call inside it throws.
            while (true) {
                val lastEvent = s0(B0.n_2.Main)
                // event types 1 and 2: pointer pressed or released
                if (B0.p_2.a(lastEvent.d, 1) || B0.p_2.a(lastEvent.d, 2)) {
                    // A press and its release both match, so one tap runs this block twice.
                    // first() throws on an empty list.
                    pointToColor(
                        canvasCenter,
                        onColorChange,
                        knobRadius,
                        padSize,
                        (lastEvent.a as List<B0.y_2>).first().c
                    )
                    RoomTransactions.onPress(view)
                }
            }
        }
    }
}
