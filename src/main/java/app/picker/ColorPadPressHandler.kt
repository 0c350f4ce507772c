/*
 * Pointer-input handler whose invoke passes the receiver, null and a new ColorTapCallback built
 * from its stored values to y.N_2.f.
 */
package app.picker

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import p0.Offset
import q0.Color

internal class ColorPadPressHandler(
    private val canvasCenter: Array<Offset>,
    private val onColor: (Color) -> Unit,
    private val knobRadius: Float,
    private val padSize: Float,
) : PointerInputEventHandler {
    override suspend fun B0.G_2.invoke() {
        y.N_2.f(this, null, ColorTapCallback(
            canvasCenter,
            onColor,
            knobRadius,
            padSize
        ))
    }
}
