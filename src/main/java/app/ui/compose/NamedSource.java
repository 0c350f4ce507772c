package app.ui.compose;

import app.browser.AppState;

/**
 * Both fields are final and set only in the constructor. The class adds no methods.
 */
public final class NamedSource implements B2.e_2.f_2 {
    public final AppState state;
    public final String name;

    public NamedSource(AppState state, String name) {
        this.state = state;
        this.name = name;
    }
}
