/*
 * Turns each drag event into a dial position. The pointer's offset from centerOffsets[0] becomes a
 * fraction of a full turn, which is stored in currentValue[0] and then passed to onValueChange.
 * centerOffsets[0] must already hold the dial center when drags arrive.
 */
package app.picker

import android.view.View
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.PI
import kotlin.math.atan2
import util.RoomTransactions

class DialAngleDragPointerHandler(
    val centerOffsets: Array<Offset>,
    val currentValue: Array<Float>,
    val view: View,
    val onValueChange: (Float) -> Unit
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectDragGestures { pointerInputChange, _ ->
            val translation = pointerInputChange.position - centerOffsets[0]
            // Angle of the pointer around the center as a fraction of a full turn, starting at the top
            val dragValue =
                ((atan2(translation.y, translation.x) + PI / 2) / 2 / PI).mod(1.0).toFloat()

            // For example, moving from 0.04 to 0.06 changes the index from 0 to 1, so tick runs
            // once.
            if ((20 * currentValue[0]).toInt() != (20 * dragValue).toInt()) { // 20 ticks per circle
                RoomTransactions.tick(view)
            }
            // The value is stored before the callback runs, so the next event compares against
            // this position.
            currentValue[0] = dragValue
            onValueChange(currentValue[0])
        }
    }
}
