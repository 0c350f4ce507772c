/*
 * Draws into a Canvas that fills a BoxWithConstraints. The invoke operator turns the box's
 * constraints into a pixel size and builds five pentagon vertex points for that size. It then
 * passes the points, stroke width, palette and the shared animation state to NoiseBlobDrawer,
 * which serves as the Canvas draw callback.
 */
package app.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

internal class PentagonBoxContent(
    private val modifier: Modifier,
    private val strokeWidth: Float,
    private val palette: State<Color>,
    private val animationState: MutableFloatState
) {

    @Composable
    operator fun invoke(receiver: BoxWithConstraintsScope) = with(receiver) {
        val density = LocalDensity.current
        // boxSize is the key for the points below, so new constraints regenerate them with fresh
        // random values.
        val boxSize = DpSize(width = maxWidth, height = maxHeight)
        val size = with(density) {
            Size(
                width = boxSize.width.toPx(),
                height = boxSize.height.toPx()
            )
        }
        // Vertices of a regular pentagon centred in the box, each with two random values.
        val points: List<NoisePoint> = remember(boxSize) {
            // One fifth of a full turn, so the vertices are 72 degrees apart, starting at angle 0,
            // directly right of centre.
            val angleStep = (2 * PI) / 5
            // Half the shorter side, so the pentagon fits the box; for example, a 400x300 px box
            // gives radius 150.
            val radius = min(size.width, size.height) * 0.5f
            val centerX = size.width / 2f
            val centerY = size.height / 2f

            buildList {
                for (i in 0 until 5) {
                    val angle = i * angleStep

                    // For i = 1 in a 400x300 box: 200 + 150·cos(72°) ≈ 246.4.
                    val baseX = centerX + (radius * cos(angle)).toFloat()

                    // Likewise 150 + 150·sin(72°) ≈ 292.7; screen y grows downward, so increasing
                    // angles run clockwise.
                    val baseY = centerY + (radius * sin(angle)).toFloat()

                    add(
                        NoisePoint(
                            currentX = baseX,
                            currentY = baseY,
                            baseX = baseX,
                            baseY = baseY,
                            radius = Random.nextFloat() * 1000f,
                            randomOffset = Random.nextFloat() * 1000f
                        )
                    )
                }
            }
        }
        // Keyed on points, size, a constant 0.05, stroke width and palette, so the drawer is
        // rebuilt when any of these changes; animationState is not a key.
        val pentagonBoxContentState = remember(points, size, 0.05f, strokeWidth, palette) {
            NoiseBlobDrawer(points, strokeWidth, size, animationState, palette)
        }
        Canvas(modifier, pentagonBoxContentState)
    }
}
