/*
 * Stores a modifier and change flags and, on each invoke, replays FaviconImagesKt.PlaceholderIcon
 * with them and the given Composer.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierAction implements Function2 {
    public final Modifier modifier;
    public final int flags;

    public ModifierAction(Modifier modifier, int flags) {
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Modifier modifier = this.modifier;
        // The final 0 is a default mask with no bits set, so the stored modifier is used rather
        // than a default.
        FaviconImagesKt.PlaceholderIcon(modifier, c, flags, 0);
        return Unit.INSTANCE;
    }
}
