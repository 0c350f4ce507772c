/*
 * Picks a fixed value or one preference flip by the kind given at construction: kinds 0 to 5
 * return a value and any other kind toggles a setting.
 */
package app.ui.compose;

import androidx.compose.runtime.ProvidableCompositionLocal;
import app.browser.CoroutineScopeHolder;
import app.browser.NullViewProvider;
import app.search3.AppPreferences;
import company.thebrowser.arc.browseforme.service.EmptyBrowseForMeService;
import company.thebrowser.arc.browseforme.service.ResultCacheHolder;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConstantFactory implements Function0 {
    /**
     * Final, so an instance always takes one branch.
     */
    public final int kind;

    public ConstantFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BrowserThemeKt.getLightColors();
            case 1:
                return Unit.INSTANCE;
            case 2: {
                ProvidableCompositionLocal holder = ResultCacheHolder.INSTANCE.getCache();
                return EmptyBrowseForMeService.INSTANCE;
            }
            case 3:
                return new CoroutineScopeHolder();
            case 4:
                return new NullViewProvider();
            // A fresh random UUID string per call, so two invokes differ.
            case 5: {
                UUID id = UUID.randomUUID();
                return id.toString();
            }
            // Any kind outside 0..5, negatives included; each call inverts the stored translate
            // preference, so two calls restore it.
            default:
                AppPreferences instance = AppPreferences.INSTANCE;
                boolean newValue = !instance.getAlwaysAllowGoogleTranslate();
                instance.setAlwaysAllowGoogleTranslate(newValue);
                return Unit.INSTANCE;
        }
    }
}
