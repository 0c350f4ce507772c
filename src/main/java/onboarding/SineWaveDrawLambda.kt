/*
 * On each call, builds the wave path from the cache scope's size, then registers a PathDrawLambda
 * that fills it behind the content in the given color.
 */
package onboarding

import kotlin.math.PI
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

// Fills the area below a sine wave that spans the full width
internal class SineWaveDrawLambda(private val color: Color) : (CacheDrawScope) -> Any? {
    override fun invoke(scope: CacheDrawScope): Any? {
        val width = scope.size.width
        val height = scope.size.height
        val path = Path()
        // Amplitude is width / 240; for a width of 480 px it is 2 px.
        val amplitude = (width / 20) / 12
        val waveLength = Math.PI * 20 * 2
        // waveLength is 40π, so the phase runs from 0 to 40π across the width, which gives 20 full
        // cycles.
        val frequency = (waveLength / width.toDouble())
        val startY = (height / 2)
        path.moveTo(0.0f, (startY - amplitude))
        val endX = width
        val widthInt = endX.toInt()
        if (0 <= widthInt) {
            var i = 0
            while (true) {
                var x = i.toFloat()
                // The −π/2 shift puts x = 0 at sin = −1, that is at startY − amplitude, matching
                // moveTo. One point is added per whole pixel, from 0 to widthInt inclusive.
                path.lineTo(x, (startY + (Math.sin((i.toDouble() * frequency) - (PI / 2)) * amplitude)).toFloat())
                if (i == widthInt) {
                    break
                }
                i += 1
            }
        }
        // Closing along the bottom edge makes the fill cover everything below the wave, since y
        // grows downward.
        path.lineTo(endX, height)
        path.lineTo(0.0f, height)
        path.close()
        return scope.onDrawBehind(PathDrawLambda(path, color))
    }
}
