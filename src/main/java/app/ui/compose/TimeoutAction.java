/*
 * Stores a long and change flags and, whenever invoke runs, replays
 * BrowserToolbarKt.StatusBarColorEffect with them and the supplied Composer.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback that passes the captured value (a packed Color) to StatusBarColorEffect.
 */
public final class TimeoutAction implements Function2 {
    public final long timeout;
    public final int flags;

    /**
     * Takes flags before the long, the reverse of StatusBarColorEffect's order.
     */
    public TimeoutAction(int flags, long timeout) {
        this.timeout = timeout;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 forces the rerun; the changed argument is ignored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        long timeout = this.timeout;
        BrowserToolbarKt.StatusBarColorEffect(timeout, c, flags);
        return Unit.INSTANCE;
    }
}
