/*
 * Captures every argument of a sheetBody call, two booleans, two DeferredAction values, a modifier
 * and a ComposableLambda, plus its change flags, so each invoke can repeat the call with the
 * Composer it receives.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.search2.DeferredAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EnabledBorderAction implements Function2 {
    public final boolean enabled;
    public final boolean checked;
    public final DeferredAction shape;
    public final DeferredAction border;
    public final Modifier modifier;
    public final ComposableLambda colors;
    /**
     * Only one change word is kept, and no default mask; invoke sets bit 0 to force the replay.
     */
    public final int flags;

    public EnabledBorderAction(boolean enabled, boolean checked, DeferredAction shape, DeferredAction border, Modifier modifier, ComposableLambda colors, int flags) {
        this.enabled = enabled;
        this.checked = checked;
        this.shape = shape;
        this.border = border;
        this.modifier = modifier;
        this.colors = colors;
        this.flags = flags;
    }

    /**
     * Locals mirror the fields in sheetBody's parameter order; the order of the reads has no
     * effect since every field is final.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        DeferredAction shape = this.shape;
        DeferredAction border = this.border;
        ComposableLambda colors = this.colors;
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        boolean checked = this.checked;
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        SheetComposablesKt.sheetBody(enabled, checked, shape, border, modifier, colors, c, flags);
        return Unit.INSTANCE;
    }
}
