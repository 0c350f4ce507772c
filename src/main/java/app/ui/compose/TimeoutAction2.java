/*
 * Same replay as TimeoutAction: a captured long and change flags go to StatusBarColorEffect with
 * the Composer received by invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimeoutAction2 implements Function2 {
    public final long timeout;
    public final int flags;

    /**
     * Flags first, then the long.
     */
    public TimeoutAction2(int flags, long timeout) {
        this.timeout = timeout;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // Forces the rerun by setting bit 0.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        long timeout = this.timeout;
        BrowserToolbarKt.StatusBarColorEffect(timeout, c, flags);
        return Unit.INSTANCE;
    }
}
