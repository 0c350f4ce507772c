/*
 * Returns the captured value negated for every Integer argument; kind picks a branch, but both
 * branches compute -value.
 */
package app.ui.compose;

import kotlin.jvm.functions.Function1;

public final class NegatedValueAction implements Function1 {
    public final int kind;
    public final int value;

    /**
     * Arguments are value then kind, the reverse of the field order.
     */
    public NegatedValueAction(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object i) {
        int kind = this.kind;
        ((Integer) i).intValue();
        switch (kind) {
            case 0:
                return -this.value;
            default:
                return -this.value;
        }
    }
}
