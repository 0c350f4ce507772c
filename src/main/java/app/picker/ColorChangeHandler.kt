package app.picker

import android.view.View
import p0.Offset
import q0.Color
import util.RoomTransactions

internal class ColorChangeHandler(
    private val view: View,
    private val canvasCenter: Array<Offset>,
    private val onColor: (Color) -> Unit,
    private val knobRadius: Float,
    private val padSize: Float,
) : (B0.y_2, Offset) -> Unit {
    override fun invoke(
        change: B0.y_2,
        dragAmount: Offset
    ) {
        // Uses only the current position. dragAmount is ignored, so drag steps never add up to
        // drift.
        pointToColor(canvasCenter, onColor, knobRadius, padSize, change.c)
        RoomTransactions.onDrag(view)
    }
}
