/*
 * Pairs an AppState with a name; both final fields are set only at construction.
 */
package app.ui.compose;

import app.browser.AppState;

public final class NamedSource {
    public final AppState state;
    public final String name;

    public NamedSource(AppState state, String name) {
        this.state = state;
        this.name = name;
    }
}
