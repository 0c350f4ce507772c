/*
 * Captures a modifier, width, height, a boolean and two flag words from a
 * BlurBackgroundKt.BlurBackground call and replays it with the Composer handed to invoke.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizedModifierAction implements Function2 {
    public final Modifier modifier;
    public final float width;
    public final float height;
    public final boolean enabled;
    /**
     * Change bits; bit 0 is ORed in on replay to force the run.
     */
    public final int flags;
    /**
     * Second word, passed to BlurBackground untouched, without updateChangedFlags.
     */
    public final int flags2;

    /**
     * Width comes before height here and in the call; both are floats, so a swap by a caller would
     * still compile.
     */
    public SizedModifierAction(Modifier modifier, float width, float height, boolean enabled, int flags, int flags2) {
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Modifier modifier = this.modifier;
        float width = this.width;
        float height = this.height;
        boolean enabled = this.enabled;
        int flags2 = this.flags2;
        BlurBackgroundKt.BlurBackground(modifier, width, height, enabled, c, flags, flags2);
        return Unit.INSTANCE;
    }
}
