/*
 * Replays a LoadingAnimationsKt.ColorPulseDot call from a stored modifier, two longs, a float and
 * change flags, supplying the Composer that invoke receives.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LongPairModifierAction implements Function2 {
    public final Modifier modifier;
    /**
     * start and end go to ColorPulseDot as its two long arguments, in that order.
     */
    public final long start;
    public final long end;
    /**
     * Forwarded as is; no range is checked here.
     */
    public final float fraction;
    public final int flags;

    public LongPairModifierAction(Modifier modifier, long start, long end, float fraction, int flags) {
        this.modifier = modifier;
        this.start = start;
        this.end = end;
        this.fraction = fraction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is set to force the rerun; the changed argument of invoke is unboxed and dropped.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Modifier modifier = this.modifier;
        long start = this.start;
        long end = this.end;
        float fraction = this.fraction;
        LoadingAnimationsKt.ColorPulseDot(modifier, start, end, fraction, c, flags);
        return Unit.INSTANCE;
    }
}
