/*
 * Captures one call to drawCover so the Compose runtime can replay it: the constructor stores the
 * bitmap, modifier, size and change flags, and each invoke hands them back to drawCover with the
 * Composer it is given.
 */
package app.ui.compose;

import android.graphics.Bitmap;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BitmapDrawAction implements Function2 {
    public final Bitmap bitmap;
    public final Modifier modifier;
    public final float size;
    /**
     * Change bits from the original call; invoke sets bit 0 on them, the runtime's force flag,
     * before replaying.
     */
    public final int flags;

    public BitmapDrawAction(Bitmap bitmap, Modifier modifier, float size, int flags) {
        this.bitmap = bitmap;
        this.modifier = modifier;
        this.size = size;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Bitmap bitmap = this.bitmap;
        Modifier modifier = this.modifier;
        float size = this.size;
        LibraryCardKt.drawCover(bitmap, modifier, size, c, flags);
        return Unit.INSTANCE;
    }
}
