/*
 * Keeps two Function0 callbacks and the change and default masks from a ChromeOverflowMenu call,
 * and on each invoke replays that call with the supplied Composer.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DualActionWrapper implements Function2 {
    public final Function0 leading;
    public final Function0 trailing;
    /**
     * Change bits; bit 0 is set on replay so the runtime treats the call as forced.
     */
    public final int changedFlags;
    /**
     * Default-argument mask, passed as is without updateChangedFlags.
     */
    public final int defaultFlags;

    public DualActionWrapper(Function0 leading, Function0 trailing, int changedFlags, int defaultFlags) {
        this.leading = leading;
        this.trailing = trailing;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        Function0 leading = this.leading;
        Function0 trailing = this.trailing;
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int defaults = this.defaultFlags;
        ChromePanelKt.ChromeOverflowMenu(leading, trailing, c, flags, defaults);
        return Unit.INSTANCE;
    }
}
