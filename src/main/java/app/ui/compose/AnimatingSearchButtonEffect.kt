/*
 * Drives a scale pulse from repository updates. run collects the update flow through a forwarding
 * collector into a collector that animates the shared Animatable. run suspends until that flow
 * completes or its coroutine is cancelled.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import app.browser.PinUpdate
import app.browser.TrackerRepository
import kotlinx.coroutines.flow.FlowCollector

internal class AnimatingSearchButtonEffect(
    private val barState: TrackerRepository,
    private val progress: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
) {
    suspend fun run() {
        // collect awaits each emit, and emit returns only after both animations finish, so pulses
        // run one after another and never overlap.
        barState.observeUpdates().collect(UpdateForwardingCollector(AnimatingSearchCollector(progress)))
    }

    // Hands each update on to the pulse collector.
    private class UpdateForwardingCollector(
        private val downstream: FlowCollector<PinUpdate>,
    ) : FlowCollector<PinUpdate> {
        override suspend fun emit(value: PinUpdate) = downstream.emit(value)
    }

    // Pulses the button up to 1.2x and eases it back on every update.
    private class AnimatingSearchCollector(
        private val animatable: Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    ) : FlowCollector<PinUpdate> {
        override suspend fun emit(value: PinUpdate) {
            // animateTo suspends until the target is reached; this leg uses the default spec, so
            // only the return to 1 is timed at 1000 ms.
            animatable.animateTo(1.2f)
            animatable.animateTo(1f, animationSpec = tween(durationMillis = 1000, delayMillis = 0))
        }
    }
}
