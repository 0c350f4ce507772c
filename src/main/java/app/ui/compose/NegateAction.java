/*
 * Ignores its Integer argument and returns the captured value negated, e.g. 12 gives -12;
 * Integer.MIN_VALUE negates to itself.
 */
package app.ui.compose;

import kotlin.jvm.functions.Function1;

public final class NegateAction implements Function1 {
    public final int value;

    public NegateAction(int value) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object i) {
        ((Integer) i).intValue();
        return -this.value;
    }
}
