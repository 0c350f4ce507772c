/*
 * Keeps a modifier, a boolean, three floats and change flags from a ThemedSurfaceKt.ThemedSurface
 * call and replays it with the Composer given to invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaddedModifierAction implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * start, top and end are passed to ThemedSurface in that order as its three float arguments.
     */
    public final float start;
    public final float top;
    public final float end;
    public final int flags;

    public PaddedModifierAction(Modifier modifier, boolean enabled, float start, float top, float end, int flags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.start = start;
        this.top = top;
        this.end = end;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 forces the rerun; updateChangedFlags then adjusts the word. No default mask is
        // passed.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        float start = this.start;
        float top = this.top;
        float end = this.end;
        ThemedSurfaceKt.ThemedSurface(modifier, enabled, start, top, end, c, flags);
        return Unit.INSTANCE;
    }
}
