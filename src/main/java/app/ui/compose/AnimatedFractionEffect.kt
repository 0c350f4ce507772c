package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Gesture handler of the library card: stores `startScale * endScale` (as dp, converted
 * to px) in [progressState].
 */
suspend fun AnimatedFractionEffect(
    density: Density,
    startScale: Float,
    endScale: Float,
    progressState: MutableState<Float>
) {
    // The product is treated as dp; e.g. 0.5 * 40 = 20 dp, which is 60 px at density 3.
    progressState.value = with(density) { Dp(startScale * endScale).toPx() }
}
