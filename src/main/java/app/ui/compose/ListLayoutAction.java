/*
 * Captures all eleven arguments of a BarKt.BrowserBottomBar call, two change words and a default
 * mask, and on each invoke replays the call with the supplied Composer. Fields are read into
 * locals in parameter order and passed straight through; only the change words are transformed.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListLayoutAction implements Function2 {
    public final String title;
    public final float spacing;
    public final List items;
    public final Modifier modifier;
    public final BottomAppBarScrollBehavior style;
    public final GestureNavigationState colors;
    public final Function0 header;
    public final Function0 footer;
    public final Function0 leading;
    public final Function0 trailing;
    public final Function0 content;
    /**
     * Change bits for the leading parameters; invoke ORs in bit 0, the force flag, before
     * updateChangedFlags.
     */
    public final int changedFlags;
    /**
     * Change bits for the later parameters; updateChangedFlags is applied without ORing in 1,
     * since only the first word carries bit 0.
     */
    public final int changedFlags2;
    /**
     * Default-argument mask, passed unchanged with no updateChangedFlags.
     */
    public final int defaultFlags;

    /**
     * Argument order must match the field list, with the three int words last; the five Function0
     * parameters share a type, so swapping two would still compile.
     */
    public ListLayoutAction(String title, float spacing, List items, Modifier modifier, BottomAppBarScrollBehavior style, GestureNavigationState colors, Function0 header, Function0 footer, Function0 leading, Function0 trailing, Function0 content, int changedFlags, int changedFlags2, int defaultFlags) {
        this.title = title;
        this.spacing = spacing;
        this.items = items;
        this.modifier = modifier;
        this.style = style;
        this.colors = colors;
        this.header = header;
        this.footer = footer;
        this.leading = leading;
        this.trailing = trailing;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        String title = this.title;
        float spacing = this.spacing;
        List items = this.items;
        Modifier modifier = this.modifier;
        BottomAppBarScrollBehavior style = this.style;
        GestureNavigationState colors = this.colors;
        Function0 header = this.header;
        Function0 footer = this.footer;
        Function0 leading = this.leading;
        Function0 trailing = this.trailing;
        Function0 content = this.content;
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Same adjustment as the line above, minus the force bit.
        int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        int defaults = this.defaultFlags;
        BarKt.BrowserBottomBar(title, spacing, items, modifier, style, colors, header, footer, leading, trailing, content, c, flags, flags2, defaults);
        return Unit.INSTANCE;
    }
}
