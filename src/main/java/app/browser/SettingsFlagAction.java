/*
 * Invoking it runs the action picked by kind: 0 returns a new WebWindowRegistry, 1 turns off
 * automatic query-language detection, and any other kind toggles the intent-link preference.
 */
package app.browser;

import app.search3.AppPreferences;

public final class SettingsFlagAction implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;

    public SettingsFlagAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                AppPreferences appPreferences = AppPreferences.INSTANCE;
                boolean bl = !appPreferences.getAlwaysAllowIntentLinks();
                appPreferences.setAlwaysAllowIntentLinks(bl);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                AppPreferences appPreferences = AppPreferences.INSTANCE;
                appPreferences.setAutomaticallyDetectB4mQueryLanguage(false);
                return kotlin.Unit.INSTANCE;
            }
            // Case 0 has no statements, so it leaves the switch and reaches the final return.
            case 0:
        }
        return new WebWindowRegistry();
    }
}
