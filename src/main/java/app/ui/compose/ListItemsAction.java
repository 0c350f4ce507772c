/*
 * Captures an ArrayList, a modifier, two longs and change flags, and each invoke forwards them
 * with the received Composer to BitmapStackKt.drawBitmapStack.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListItemsAction implements Function2 {
    /**
     * The list reference is stored as given, so later edits to that list by its owner show up in
     * the next replay.
     */
    public final ArrayList items;
    public final Modifier modifier;
    public final long start;
    public final long end;
    public final int flags;

    public ListItemsAction(ArrayList items, Modifier modifier, long start, long end, int flags) {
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
        ArrayList items = this.items;
        // Setting bit 0 makes the runtime treat the call as forced before updateChangedFlags
        // adjusts the word.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        float alpha = ChromeColors.alpha;
        Modifier modifier = this.modifier;
        long start = this.start;
        long end = this.end;
        BitmapStackKt.drawBitmapStack(items, modifier, start, end, c, flags);
        return Unit.INSTANCE;
    }
}
