package app.picker

import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.math.PI
import kotlin.math.atan2
import util.RoomTransactions

class DialAngleDragPointerHandler(
    val centerOffsets: Array<p0.e_2>,
    val currentValue: Array<Float>,
    val view: View,
    val onValueChange: (Float) -> Unit
) : PointerInputEventHandler {
    override suspend fun B0.G_2.invoke() {
        androidx.compose.foundation.gestures.i.d(this) { pointerInputChange: B0.y_2, _: p0.e_2 ->
            val a1 = centerOffsets[0].a
            val translation = p0.e_2.f(pointerInputChange.c, a1)
            // Angle of the pointer around the center as a fraction of a full turn, starting at the top
            val dragValue =
                ((atan2(
                    Float.fromBits((translation and 0xffffffffL).toInt()),
                    Float.fromBits((translation shr 32).toInt())
                ) + PI / 2) / 2 / PI).mod(1.0).toFloat()

            if ((20 * currentValue[0]).toInt() != (20 * dragValue).toInt()) { // 20 ticks per circle
                RoomTransactions.tick(view)
            }
            // Stored before the callback so the next drag event compares against it.
            currentValue[0] = dragValue
            onValueChange(currentValue[0])
        }
    }
}
