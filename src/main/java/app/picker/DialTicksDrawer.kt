package app.picker

import kotlin.math.PI

class DialTicksDrawer(
    val centerOffsets: Array<p0.e_2>,
    val fraction: Float,
    val sweepCenter: Long,
    val tickRadius: Float,
    val strokeWidth: Float,
    val startOffset: Long,
    val endOffset: Long,
    val trackStrokeWidth: Float
) : Function1<s0.e_2, Unit> {
    override fun invoke(drawScope: s0.e_2) {
        // Refreshed on every draw, so readers of centerOffsets[0] follow size changes.
        centerOffsets[0] = p0.e_2(drawScope.e1())
        val divisionTickCount = 20
        val angleStep = 2 * PI / divisionTickCount
        val radians = -PI
        for (tick in 0 until divisionTickCount) {
            // Ticks up to fraction are opaque. With fraction 0.5, ticks 0 through 10 (11 of 20)
            // are lit.
            val alpha = if (tick.toFloat() / divisionTickCount <= fraction) 1f else 0.3f
            // Steps of 18 degrees starting at -180: tick 0 is at -180 and tick 10 at 0.
            val angle = Math.toDegrees(tick * angleStep + radians).toFloat()
            val pivot = drawScope.e1()
            val drawContext = drawScope.J0()
            val drawContextSize = drawContext.d()
            // The save here and the restore in finally keep each tick's rotation and translation
            // from leaking into the next tick.
            drawContext.a().e()
            try {
                drawContext.a.d(angle, pivot)
                drawScope.J0().a.f(0f, tickRadius)
                try {
                    s0.e_2.Z(
                        drawScope,
                        q0.z_2.b(alpha, q0.z_2.d),
                        strokeWidth,
                        0L,
                        null,
                        124
                    )
                } finally {
                    drawScope.J0().a.f(-0.0f, -tickRadius)
                }
            } finally {
                drawContext.a().p()
                drawContext.h(drawContextSize)
            }
        }
        // The x component of sweepCenter serves as both corner radii.
        val cornerRadius = Float.fromBits((sweepCenter shr 32).toInt())
        // Same mapping as the ticks: fraction 0 is -180 degrees and 0.5 is 0, so the marker lines
        // up with tick fraction*20.
        val tmpRadians =
            (Math.toDegrees((2 * PI * fraction) - PI)).toFloat()
        val pivot = drawScope.e1()
        val drawContext = drawScope.J0()
        val drawContextSize2 = drawContext.d()
        drawContext.a().e()
        try {
            drawContext.a.d(tmpRadians, pivot)
            drawScope.J0().a.f(0.0f, tickRadius)
            try {
                s0.e_2.s1(
                    drawScope,
                    startOffset,
                    p0.e_2.f(drawScope.e1(), p0.l_2.b(sweepCenter)),
                    sweepCenter,
                    p0.b_2.a(cornerRadius, cornerRadius),
                    null,
                    0f,
                    240
                )
                // Drawn over the first rectangle at the same place, with a style built from
                // trackStrokeWidth.
                s0.e_2.s1(
                    drawScope,
                    endOffset,
                    p0.e_2.f(drawScope.e1(), p0.l_2.b(sweepCenter)),
                    sweepCenter,
                    p0.b_2.a(cornerRadius, cornerRadius),
                    s0.i(trackStrokeWidth, 0f, 0, 0, 30),
                    0f,
                    224
                )
            } finally {
                drawScope.J0().a.f(-0.0f, -tickRadius)
            }
        } finally {
            drawContext.a().p()
            drawContext.h(drawContextSize2)
        }
    }
}
