/*
 * Hands back a value chosen by kind: Unit for 0 and 1, the shared InMemoryStore for 2,
 * Boolean.TRUE for 3, and a new StateStore.Default for any other kind.
 */
package app.ui.compose;

import app.browser.InMemoryStore;
import app.search3.AppPreferences;
import app.state.StateStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FactoryAction implements Function0 {
    public final int kind;

    public FactoryAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                InMemoryStore store = InMemoryStore.INSTANCE;
                return store;
            case 3: {
                AppPreferences instance = AppPreferences.INSTANCE;
                return Boolean.TRUE;
            }
            // Covers negatives and every kind above 3, building a fresh default store on each
            // call.
            default:
                return new StateStore.Default();
        }
    }
}
