package app.ui.compose;

import app.browser.ArcCacheHolder;
import app.browser.MockDownloadRepository;
import app.browser.webview.RoleRequester;
import app.browser.webview.StateHolders;
import app.search3.AppPreferences;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Supplies placeholder values by kind. Kinds 0 and 1 and any unlisted kind return Unit.
 */
public final class ResourceValueFactory implements Function0 {
    public final int kind;

    public ResourceValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2: {
                X.B1_2 holder = ArcCacheHolder.cache;
                return MockDownloadRepository.INSTANCE;
            }
            case 3: {
                AppPreferences instance = AppPreferences.INSTANCE;
                // Kind 3 always returns an empty string and reads no preference value.
                return "";
            }
            case 4: {
                X.B1_2 holder = StateHolders.placeholderState;
                // Kind 4 hands back the shared NoOpRoleRequester instance and never a new
                // requester.
                return RoleRequester.NoOpRoleRequester.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
