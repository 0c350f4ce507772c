/*
 * Runs one of a few preference actions, or returns a value, depending on the kind fixed at
 * construction; kinds 0 to 2 and any kind above 5 or below 0 only return Unit.
 */
package app.ui.compose;

import app.search3.AppPreferences;
import app.service.MockSpeechService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreferenceToggleAction implements Function0 {
    public final int kind;

    public PreferenceToggleAction(int kind) {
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
                return Unit.INSTANCE;
            case 3:
                return MockSpeechService.INSTANCE;
            case 4: {
                AppPreferences instance = AppPreferences.INSTANCE;
                // Sets the flag to true unconditionally, so repeated calls leave it true.
                instance.setAutomaticallyDetectB4mQueryLanguage(true);
                return Unit.INSTANCE;
            }
            case 5: {
                AppPreferences instance = AppPreferences.INSTANCE;
                // Reads then writes the keyboard setting; each call inverts it, so two calls
                // restore the original value.
                boolean newValue = !instance.getAutoOpenKeyboard();
                instance.setAutoOpenKeyboard(newValue);
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
