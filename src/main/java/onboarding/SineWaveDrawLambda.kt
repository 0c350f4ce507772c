package onboarding

import kotlin.math.PI
import q0.n_2
import q0.z_2

// Fills the area below a sine wave that spans the full width
internal class SineWaveDrawLambda(private val color: z_2) : (n0.f_2) -> Any? {
    override fun invoke(scope: n0.f_2): Any? {
        // High 32 bits hold width, low 32 bits height, as raw float bits.
        val width = Float.fromBits(scope.a.n().shr(32).toInt())
        val height = Float.fromBits(scope.a.n().and(4294967295).toInt())
        val path = n_2.a()
        val amplitude = (width / 20) / 12
        // 40π radians spans 20 periods; width 1080 gives amplitude 4.5, frequency ≈0.116.
        val waveLength = Math.PI * 20 * 2
        val frequency = (waveLength / width.toDouble())
        val startY = (height / 2)
        path.a(0.0f, (startY - amplitude))
        val endX = width
        val widthInt = endX.toInt()
        if (0 <= widthInt) {
            var i = 0
            while (true) {
                var x = i.toFloat()
                // The -π/2 phase starts sin at -1, matching the first point.
                path.c(x, (startY + (Math.sin((i.toDouble() * frequency) - (PI / 2)) * amplitude)).toFloat())
                if (i == widthInt) {
                    break
                }
                i += 1
            }
        }
        path.c(endX, height)
        path.c(0.0f, height)
        path.close()
        return scope.b(PathDrawLambda(path, color))
    }
}
