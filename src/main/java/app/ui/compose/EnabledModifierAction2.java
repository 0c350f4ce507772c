/*
 * Stores a boolean, a modifier and change flags and, on each invoke, passes them with the given
 * Composer to SearchControlsKt.ListeningIndicator, doing the same as EnabledModifierAction.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EnabledModifierAction2 implements Function2 {
    public final boolean enabled;
    public final Modifier modifier;
    public final int flags;

    /**
     * Constructor order is flags, modifier, enabled, unlike the field order.
     */
    public EnabledModifierAction2(int flags, Modifier modifier, boolean enabled) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 marks the replay as forced before the runtime's updateChangedFlags adjusts the
        // word.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        boolean enabled = this.enabled;
        Modifier modifier = this.modifier;
        SearchControlsKt.ListeningIndicator(flags, c, modifier, enabled);
        return Unit.INSTANCE;
    }
}
