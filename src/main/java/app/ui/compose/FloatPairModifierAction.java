/*
 * Keeps two floats, a modifier and change flags from a ThreeDotLoader call and repeats that call,
 * with the supplied Composer, whenever invoke runs.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatPairModifierAction implements Function2 {
    public final float first;
    public final float second;
    public final Modifier modifier;
    public final int flags;

    /**
     * Flags precede the modifier here, while ThreeDotLoader expects the modifier before the
     * Composer and flags.
     */
    public FloatPairModifierAction(float first, float second, int flags, Modifier modifier) {
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is ORed in so the runtime treats this run as forced.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        float first = this.first;
        float second = this.second;
        Modifier modifier = this.modifier;
        LoadingAnimationsKt.ThreeDotLoader(first, second, modifier, c, flags);
        return Unit.INSTANCE;
    }
}
