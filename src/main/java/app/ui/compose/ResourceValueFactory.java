/*
 * Returns a default object chosen by kind: shared placeholders for downloads and role requests, an
 * empty String, or Unit for kinds 0, 1 and any kind outside 0..4.
 */
package app.ui.compose;

import androidx.compose.runtime.ProvidableCompositionLocal;
import app.browser.MockDownloadRepository;
import app.browser.webview.RoleRequester;
import app.browser.webview.StateHolders;
import app.search3.AppPreferences;
import browser.LocalsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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
            // Reads the downloads composition local, then returns the shared mock repository, not
            // the local's value.
            case 2: {
                ProvidableCompositionLocal holder = LocalsKt.getLocalDownloads();
                return MockDownloadRepository.INSTANCE;
            }
            case 3: {
                AppPreferences instance = AppPreferences.INSTANCE;
                return "";
            }
            // Same pattern: the placeholder-state local is fetched and the no-op requester is
            // returned.
            case 4: {
                ProvidableCompositionLocal holder = StateHolders.INSTANCE.getPlaceholderState();
                return RoleRequester.NoOpRoleRequester.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
