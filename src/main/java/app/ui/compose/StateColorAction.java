/*
 * Holds a ThemeConfig, a ComposableLambda and change flags from a ThemeKt.ThemedContent call, and
 * on each invoke repeats that call with the Composer it is given.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateColorAction implements Function2 {
    public final ThemeConfig state;
    public final androidx.compose.runtime.internal.ComposableLambda colors;
    /**
     * Change bits; invoke sets bit 0, the force flag, before updateChangedFlags.
     */
    public final int flags;

    public StateColorAction(ThemeConfig state, androidx.compose.runtime.internal.ComposableLambda colors, int flags) {
        this.state = state;
        this.colors = colors;
        this.flags = flags;
    }

    /**
     * The changed argument is unboxed but not used; a non-Integer throws ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        ThemeConfig state = this.state;
        androidx.compose.runtime.internal.ComposableLambda colors = this.colors;
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ThemeKt.ThemedContent(state, colors, c, flags);
        return Unit.INSTANCE;
    }
}
