/*
 * Returns, by kind, Unit, a new ImmediatePageSource, Boolean.FALSE or the result of
 * WebViewFactory.create(true), while kind 3 calls toggleBrowseForMe on SearchEngineStore.
 */
package app.ui.compose;

import app.browser.webview.WebViewFactory;
import app.search3.AppPreferences;
import app.search3.SearchEngineStore;
import app.summarize2.CacheHolder.ImmediatePageSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartupAction implements Function0 {
    public final int kind;

    public StartupAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return new ImmediatePageSource();
            case 2: {
                AppPreferences instance = AppPreferences.INSTANCE;
                return Boolean.FALSE;
            }
            case 3:
                {
                    SearchEngineStore.INSTANCE.toggleBrowseForMe();
                    return Unit.INSTANCE;
                }
            // Every kind outside 0..3, negatives too, calls the factory again on each invoke.
            default:
                return WebViewFactory.create(true);
        }
    }
}
