/*
 * Replays a ListeningIndicator call from a stored boolean, modifier and change flags, handing them
 * over with the Composer received by invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EnabledModifierAction implements Function2 {
    public final boolean enabled;
    public final Modifier modifier;
    public final int flags;

    /**
     * Parameters arrive as flags, modifier, enabled, a different order from the fields; callers
     * must match it.
     */
    public EnabledModifierAction(int flags, Modifier modifier, boolean enabled) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        boolean enabled = this.enabled;
        Modifier modifier = this.modifier;
        // ListeningIndicator takes the flags and Composer before the modifier and boolean.
        SearchControlsKt.ListeningIndicator(flags, c, modifier, enabled);
        return Unit.INSTANCE;
    }
}
