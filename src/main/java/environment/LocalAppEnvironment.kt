package environment

import androidx.compose.runtime.ProvidableCompositionLocal
import app.browser.webview.RoleRequester
import app.browser.webview.StateHolders

/** The default-browser role requester that BrowserActivity provides to its content. */
val LocalAppEnvironment: ProvidableCompositionLocal<RoleRequester> get() = StateHolders.placeholderState
