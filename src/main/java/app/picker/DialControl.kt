/*
 * Turns pointer input into a value control. updateValue clamps a pointer's x coordinate into a
 * stored range, normalizes it to 0..1, calls RoomTransactions.tick when the tick index changes,
 * and reports the result. DialControl keeps one-element arrays for the current value and the range
 * in composer slots. It attaches an intensity handler, a drag handler and a tap handler that all
 * write through those arrays, then draws with a ScrollableRangeDraw built from the parameters.
 * Each handler and the draw lambda is rebuilt only when its inputs are flagged as changed.
 */
package app.picker

import I0.i0_2
import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import kotlin.math.sin
import app.ui.compose.ChromeColors
import util.RoomTransactions

// Vertical position of a point on the circle, measured from the middle of the canvas height
fun pointX(drawScope: s0.e_2, radius: Float, step: Double, i: Int): Float =
    radius * sin(-i * step).toFloat() + Float.fromBits((drawScope.n() and 0xffffffffL).toInt()) / 2

/**
 * The tick index is ((v - 1/18) * 4.5).toInt(), which truncates toward zero. With a range of
 * 0..200 and x = 150, the new value is 0.75, giving index 3. An old value of 0.4 gives index 1, so
 * tick runs.
 */
fun updateValue(
    data: Array<Float>,
    range: Array<ClosedFloatingPointRange<Float>>,
    view: View,
    onValueChange: (Float) -> Unit,
    offset: Long
) {
    // Tick index of the previous value
    val newData = ((data[0] - 1 / 18f) * 4.5f).toInt()
    // The high 32 bits of the packed offset hold the x coordinate as float bits.
    val newTarget = Float.fromBits((offset shr 32).toInt()).coerceIn(range[0].start, range[0].endInclusive)
    val newValue = (newTarget - range[0].start) / (range[0].endInclusive - range[0].start)
    val oldValue = newValue
    if (newData != ((newValue - 1 / 18f) * 4.5f).toInt()) {
        RoomTransactions.tick(view)
    }
    data[0] = oldValue
    onValueChange(oldValue)
}

/**
 * The body is skipped when the change flags allow it. Otherwise it rebuilds only the remembered
 * objects whose inputs changed, and it registers a restart lambda at the end.
 */
fun DialControl(
    value: Float,
    onValueChange: (Float) -> Unit,
    color: Long,
    modifier: j0.i,
    modifier2: X.k_2,
    i: Int,
) {
    val composer = modifier2.q(1731905773)
    // Each parameter owns two bits of the flags. If the caller left both bits clear, the composer
    // check picks the higher bit (4 for value) or the lower bit (2). For example, i = 0 with the
    // check true yields 4.
    val valueFlags = if ((i and 6) == 0) (if (composer.g(value)) 4 else 2) or i else i
    val callbackFlags = valueFlags or if ((i and 48) == 0) {
        if (composer.l(onValueChange)) 32 else 16
    } else 0
    val colorFlags = callbackFlags or if ((i and 384) == 0) {
        if (composer.i(color)) 256 else 128
    } else 0
    val dirty = colorFlags or if ((i and 3072) == 0) {
        if (composer.J(modifier)) 2048 else 1024
    } else 0
    // 1171 masks bit 0 and the lower bit of each parameter (2, 16, 128, 1024). Skipping needs all
    // four lower bits set, bit 0 clear and composer.t() true.
    if ((dirty and 1171) == 1170 && composer.t()) {
        composer.w()
    } else {
        composer.q0()
        if ((i and 1) != 0 && !composer.b0()) {
            composer.w()
        }
        composer.V()
        val view = composer.k(AndroidCompositionLocals_androidKt.f_4) as View
        val localDensity = (composer.k(i0_2.f_4) as c1.d_2)
        val size16Px = localDensity.C0(16)
        val density = (composer.k(i0_2.f_4) as c1.d_2)
        val minSize = c1.i.a(10, 36)
        val maxSize = c1.i.a(20, 48)
        val width = e1.b_2.b(c1.l_2.b(minSize), c1.l_2.b(maxSize), value)
        val height = e1.b_2.b(c1.l_2.a(minSize), c1.l_2.a(maxSize), value)
        // Width and height packed into one value, then converted to pixels
        val sizePx = density.l1((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL))
        val size4Px = (composer.k(i0_2.f_4) as c1.d_2).C0(4)
        val themeSizePx = (composer.k(i0_2.f_4) as c1.d_2).C0(ChromeColors.halfAlpha)
        val themeColor = ChromeColors.themeColor(composer)
        composer.K(-703167003)
        val empty = X.k_2.a_2.a
        var rangeSlot = composer.f()
        // A new array is made only when the slot reads back as the sentinel X.k_2.a_2.a. Otherwise
        // the stored array is reused, and the handlers keep writing into it.
        if (rangeSlot == empty) {
            val newRange = arrayOf<ClosedFloatingPointRange<Float>>(0f..0f)
            composer.B(newRange)
            rangeSlot = newRange
        }
        @Suppress("UNCHECKED_CAST")
        val scrollableRange = rangeSlot as Array<ClosedFloatingPointRange<Float>>
        composer.U(false)
        composer.K(-703165150)
        var valueSlot = composer.f()
        if (valueSlot == empty) {
            // Only the first value seeds the array. A later value argument does not overwrite
            // currentValue[0] here.
            valueSlot = arrayOf(value)
            composer.B(valueSlot)
        }
        @Suppress("UNCHECKED_CAST")
        val currentValue = valueSlot as Array<Float>
        composer.U(false)
        val paddedModifier = androidx.compose.foundation.layout.r_2.h(2, 0f, 2, modifier)
        composer.K(-703147159)
        // A value of 32 means the callback carried its higher flag. That flag, or a change in the
        // arrays or view, rebuilds each pointer handler.
        val callbackBits = dirty and 112
        val intensityChanged =
            (composer.l(currentValue) or composer.l(scrollableRange) or composer.l(view)) or (callbackBits == 32)
        var intensitySlot = composer.f()
        if (intensityChanged || intensitySlot == empty) {
            intensitySlot = IntensityPointerHandler(currentValue, scrollableRange, view, onValueChange)
            composer.B(intensitySlot)
        }
        composer.U(false)
        // The handlers are chained in order onto the padded modifier: intensity first, then drag,
        // then tap.
        val withIntensityInput = B0.N_2.b(paddedModifier, null, intensitySlot as PointerInputEventHandler)
        composer.K(-703130842)
        val dragChanged =
            (callbackBits == 32) or (composer.l(currentValue) or composer.l(scrollableRange) or composer.l(view))
        var dragSlot = composer.f()
        if (dragChanged || dragSlot == empty) {
            dragSlot = PointerInputEventHandler {
                androidx.compose.foundation.gestures.i.d(this) { change: B0.y_2, _: p0.e_2 ->
                    updateValue(
                        data = currentValue,
                        range = scrollableRange,
                        view = view,
                        onValueChange = onValueChange,
                        offset = change.c
                    )
                }
            }
            composer.B(dragSlot)
        }
        composer.U(false)
        val withDragInput = B0.N_2.b(withIntensityInput, null, dragSlot as PointerInputEventHandler)
        composer.K(-703123990)
        val tapChanged =
            composer.l(currentValue) or composer.l(scrollableRange) or composer.l(view) or (callbackBits == 32)
        var tapSlot = composer.f()
        if (tapChanged || tapSlot == empty) {
            tapSlot = PointerInputEventHandler {
                y.N_2.f(this, null) { offset: p0.e_2 ->
                    updateValue(currentValue, scrollableRange, view, onValueChange, offset.a)
                }
            }
            composer.B(tapSlot)
        }
        composer.U(false)
        val withTapInput = B0.N_2.b(withDragInput, null, tapSlot as PointerInputEventHandler)
        composer.K(-703116364)
        // The draw lambda depends on the value argument, not on currentValue[0]. What gets drawn
        // follows the caller's value even when a gesture has already updated the array.
        val drawChanged = composer.g(size16Px) or composer.l(scrollableRange) or
                ((((dirty and 896) xor 384) > 256 && composer.i(color)) || ((dirty and 384) == 256)) or
                composer.g(size4Px) or ((dirty and 14) == 4) or composer.i(sizePx) or
                composer.i(themeColor) or composer.g(themeSizePx)
        var drawSlot = composer.f()
        if (drawChanged || drawSlot == empty) {
            val draw =
                ScrollableRangeDraw(size16Px, scrollableRange, color, size4Px, value, sizePx, themeColor, themeSizePx)
            composer.B(draw)
            drawSlot = draw
        }
        @Suppress("UNCHECKED_CAST")
        val onDraw = drawSlot as (s0.e_2) -> Unit
        composer.U(false)
        w.r_2.a(withTapInput, onDraw, composer, 0)
    }
    val scope = composer.W()
    // The restart lambda replays the call with the same arguments and passes i with bit 0 set
    // through X.O0_2.a.
    if (scope != null) {
        scope.d = { restartComposer: X.k_2, _: Int ->
            DialControl(value, onValueChange, color, modifier, restartComposer, X.O0_2.a(i or 1))
        }
    }
}
