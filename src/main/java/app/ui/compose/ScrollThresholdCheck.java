/*
 * Answers whether a lazy list's first visible item offset lies near a stored threshold, reading
 * the offset fresh on each invoke.
 */
package app.ui.compose;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class ScrollThresholdCheck implements Function0 {
    public final LazyListState scrollState;
    public final float threshold;

    public ScrollThresholdCheck(LazyListState scrollState, float threshold) {
        this.scrollState = scrollState;
        this.threshold = threshold;
    }

    @Override
    public final Object invoke() {
        // True while the scroll position is less than 100 away from the threshold.
        float val = this.threshold;
        // Example: threshold 200, offset 250 gives 50, so true; offset 320 gives 120, so false.
        return Math.abs(this.scrollState.getFirstVisibleItemScrollOffset() - val) < 100.0f;
    }
}
