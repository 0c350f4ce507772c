package app.browser;

import app.search3.AppPreferences;

/**
 * kind 0 returns a new WebWindowRegistry, because its empty case drops out of the switch. kind 1
 * sets automaticallyDetectB4mQueryLanguage to false, and every other kind flips
 * alwaysAllowIntentLinks.
 */
public final class SettingsFlagAction implements V6.a_2 {
    public final int kind;

    public SettingsFlagAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                AppPreferences appPreferences = AppPreferences.INSTANCE;
                // Writes the negation of the current value, so two invocations restore the
                // original setting.
                boolean bl = !appPreferences.getAlwaysAllowIntentLinks2();
                c7.l_2<Object> kProperty = AppPreferences.$$delegatedProperties[6];
                Boolean value = bl;
                AppPreferences.alwaysAllowIntentLinks.b(appPreferences, kProperty, value);
                return H6.G_2.a;
            }
            case 1: {
                AppPreferences appPreferences = AppPreferences.INSTANCE;
                c7.l_2<Object> kProperty = AppPreferences.$$delegatedProperties[11];
                Boolean bl = Boolean.FALSE;
                AppPreferences.automaticallyDetectB4mQueryLanguage.b(appPreferences, kProperty, bl);
                return H6.G_2.a;
            }
            case 0:
        }
        return new WebWindowRegistry();
    }
}
