/*
 * Replays BlurBackgroundKt.BlurBackgroundOrFallback from a captured modifier, boolean and change
 * flags, supplying the Composer that invoke receives.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierFlagAction implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final int flags;

    /**
     * Takes flags first, then modifier and enabled; the callee also wants flags and Composer
     * before the modifier.
     */
    public ModifierFlagAction(int flags, Modifier modifier, boolean enabled) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 forces the rerun; changed from invoke plays no part.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        BlurBackgroundKt.BlurBackgroundOrFallback(flags, c, modifier, enabled);
        return Unit.INSTANCE;
    }
}
