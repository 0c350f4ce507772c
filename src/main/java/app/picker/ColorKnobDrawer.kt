/*
 * Draw callback that first stores a new canvas center into the shared canvasCenter array. It then
 * makes four Z calls around one computed point g.
 */
package app.picker

import p0.Offset
import q0.Color
import s0.DrawScope
import s0.Stroke

internal class ColorKnobDrawer(
    private val canvasCenter: Array<Offset>,
    private val knobCenter: X.A1_2<Offset>,
    private val knobRadius: Float,
    private val ringRadius: Float,
    private val knobColor: Long,
    private val ringColor: Long,
    private val knobStroke: Float,
    private val knobInset: Float,
) : (DrawScope) -> Unit {
    override fun invoke(it: DrawScope) {
        // Slot 0 is overwritten on every draw, and the pointer handlers pass this same array to
        // pointToColor.
        canvasCenter[0] = Offset(it.e1())
        val knob = knobCenter.value.a
        // x of the canvas center, kept in the high 32 bits of the packed offset
        val x = Float.fromBits((canvasCenter[0].a shr 32).toInt())
        // The x coordinate sits knobRadius + knobInset below the center's x. For example, x = 200,
        // knobRadius = 20 and knobInset = 8 give 172.
        val g = Offset.g(Offset.h(x - knobRadius - knobInset, knob), it.e1())
        // The calls come in pairs, first plain and then with Stroke(ringRadius). The first pair
        // uses knobRadius as its size and the second uses knobStroke.
        it.Z(
            Color.f,
            knobRadius,
            g
        )
        it.Z(
            knobColor,
            knobRadius,
            g,
            style = Stroke(width = ringRadius)
        )
        it.Z(
            ringColor,
            knobStroke,
            g
        )
        it.Z(
            knobColor,
            knobStroke,
            g,
            style = Stroke(width = ringRadius)
        )
    }
}
