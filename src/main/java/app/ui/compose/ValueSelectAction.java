/*
 * Returns the captured value as is when kind is 0 and negated for any other kind, ignoring its
 * Integer argument; e.g. value 8 gives 8 for kind 0 and -8 for kind 2.
 */
package app.ui.compose;

import kotlin.jvm.functions.Function1;

public final class ValueSelectAction implements Function1 {
    public final int kind;
    public final int value;

    public ValueSelectAction(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object i) {
        int kind = this.kind;
        ((Integer) i).intValue();
        switch (kind) {
            case 0:
                return this.value;
            default:
                return -this.value;
        }
    }
}
