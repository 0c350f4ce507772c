/*
 * Stores a list, a modifier, two longs and change flags, then on each invoke passes them with the
 * given Composer to BitmapStackKt.bitmapStack.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemsModifierAction implements Function2 {
    /**
     * Typed as Object, so invoke casts it back to List; the constructor only accepts a List, so
     * the cast holds.
     */
    public final Object items;
    public final Modifier modifier;
    /**
     * start and end are forwarded unchanged as bitmapStack's two long arguments.
     */
    public final long start;
    public final long end;
    public final int flags;

    public ItemsModifierAction(List items, Modifier modifier, long start, long end, int flags) {
        float alpha = ChromeColors.alpha;
        this.items = items;
        this.modifier = modifier;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        Object items = this.items;
        // Bit 0 forces the replay; the incoming changed word is ignored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        float alpha = ChromeColors.alpha;
        Modifier modifier = this.modifier;
        long start = this.start;
        long end = this.end;
        BitmapStackKt.bitmapStack((List) items, modifier, start, end, c, flags);
        return Unit.INSTANCE;
    }
}
