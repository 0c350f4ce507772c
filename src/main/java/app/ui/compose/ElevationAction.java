/*
 * Replays a BarKt.Divider call: the elevation, modifier and change flags stored at construction
 * are passed again, with the Composer from invoke, each time the runtime calls it.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ElevationAction implements Function2 {
    public final float elevation;
    public final Modifier modifier;
    public final int flags;

    public ElevationAction(float elevation, Modifier modifier, int flags) {
        this.elevation = elevation;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * changed is unboxed and discarded; the captured flags drive the call, and Unit is returned.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        float elevation = this.elevation;
        Modifier modifier = this.modifier;
        BarKt.Divider(elevation, modifier, c, flags);
        return Unit.INSTANCE;
    }
}
