/*
 * Callback for a pointer change plus drag amount: each call sends the change's current position to
 * pointToColor along with the stored canvasCenter array, onColor, knobRadius and padSize. It then
 * calls RoomTransactions.onDrag on the view, in that order.
 */
package app.picker

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import util.RoomTransactions

internal class ColorChangeHandler(
    private val view: View,
    private val canvasCenter: Array<Offset>,
    private val onColor: (Color) -> Unit,
    private val knobRadius: Float,
    private val padSize: Float,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Offset
    ) {
        pointToColor(canvasCenter, onColor, knobRadius, padSize, change.position)
        RoomTransactions.onDrag(view)
    }
}
