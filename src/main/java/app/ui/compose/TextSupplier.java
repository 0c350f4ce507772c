/*
 * Returns a value chosen by kind: Unit, Boolean.FALSE, a UUID string stored in AppPreferences, the
 * default site repository, or for any kind outside 0..4 the user agent with "Mobile " removed.
 */
package app.ui.compose;

import app.browser.webview.WebViewFactory;
import app.search3.AppPreferences;
import app.sites.SiteRepositoryDefault;
import app.sites.LocalSiteRepositoryKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextSupplier implements Function0 {
    public final int kind;

    public TextSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1: {
                // The dark-theme local is fetched, but the result is always false.
                androidx.compose.runtime.ProvidableCompositionLocal<?> holder = ThemeKt.getLocalDarkTheme();
                return Boolean.FALSE;
            }
            case 2:
                return Unit.INSTANCE;
            case 3: {
                AppPreferences instance = AppPreferences.INSTANCE;
                return instance.getLaunchDarklyUuid();
            }
            case 4: {
                androidx.compose.runtime.ProvidableCompositionLocal<?> holder = LocalSiteRepositoryKt.getLocalSiteRepository();
                return SiteRepositoryDefault.INSTANCE;
            }
            default: {
                String userAgent = (String) WebViewFactory.userAgent.getValue();
                // The replace is case-sensitive and removes each occurrence, e.g. "A Mobile B"
                // becomes "A B".
                return kotlin.text.StringsKt.replace(userAgent, "Mobile ", "", false);
            }
        }
    }
}
