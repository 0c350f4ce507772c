/*
 * Returns a value picked by the constructor's kind, from Unit and default objects to Boolean.FALSE
 * and the GOOGLE engine id; any kind outside 0..6 instead calls toggleBrowseForMe on
 * SearchEngineStore.
 */
package app.ui.compose;

import androidx.compose.runtime.ProvidableCompositionLocal;
import app.browser.ModelCacheHolder;
import app.browser.NoOpHolder;
import app.browser.MockPinRepository;
import app.search3.SearchEngine;
import app.search3.SearchEngineStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import onboarding.OnboardingColors;

public final class DefaultValueFactory implements Function0 {
    public final int kind;

    public DefaultValueFactory(int kind) {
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
                // Cases 2 and 4 build a new object on every call, unlike the shared instances
                // returned elsewhere.
                return new OnboardingColors();
            case 3: {
                ProvidableCompositionLocal holder = ModelCacheHolder.cache;
                return NoOpHolder.INSTANCE;
            }
            case 4:
                return new MockPinRepository();
            case 5:
                return Boolean.FALSE;
            case 6:
                return SearchEngine.Companion.getGOOGLE().getId();
            // Also reached by negative kinds; it returns Unit after the store call.
            default:
                SearchEngineStore.INSTANCE.toggleBrowseForMe();
                return Unit.INSTANCE;
        }
    }
}
