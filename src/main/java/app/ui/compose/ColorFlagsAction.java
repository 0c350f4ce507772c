/*
 * Stores two booleans, a Function2 and two int flag words at construction, then on each invoke
 * forwards them in that order to BrowserThemeKt.BrowserTheme along with the supplied Composer.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for BrowserTheme(dark, dynamic, content) holding both booleans, the content and two flag words.
 */
public final class ColorFlagsAction implements Function2 {
    public final boolean enabled;
    public final boolean checked;
    public final Function2 colors;
    /**
     * First flag word, and the only one routed through updateChangedFlags, after bit 0 is set to
     * force the rerun.
     */
    public final int flags;
    /**
     * Second flag word, handed over unchanged as BrowserTheme's final argument.
     */
    public final int flags2;

    public ColorFlagsAction(boolean enabled, boolean checked, Function2 colors, int flags, int flags2) {
        this.enabled = enabled;
        this.checked = checked;
        this.colors = colors;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        Function2 colors = this.colors;
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        boolean checked = this.checked;
        int flags2 = this.flags2;
        boolean enabled = this.enabled;
        BrowserThemeKt.BrowserTheme(enabled, checked, colors, c, flags, flags2);
        return Unit.INSTANCE;
    }
}
