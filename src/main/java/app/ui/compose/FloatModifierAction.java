/*
 * Replays a FavoriteBadgeKt.AnimatedBadge call: a float, a modifier and change flags are captured
 * at construction and passed again, with the invoking Composer, on every invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatModifierAction implements Function2 {
    public final float value;
    public final Modifier modifier;
    public final int flags;

    public FloatModifierAction(float value, Modifier modifier, int flags) {
        this.value = value;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // Setting bit 0 forces the replay; the changed argument passed to invoke is not consulted.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        float value = this.value;
        Modifier modifier = this.modifier;
        FavoriteBadgeKt.AnimatedBadge(value, modifier, c, flags);
        return Unit.INSTANCE;
    }
}
