package app.browser.webview

import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.compose.ResourceValueFactory

/**
 * Holds a composition local with a default value factory.
 */
object StateHolders {
    /**
     * Static local: providing a new value recomposes the whole subtree below it.
     */
    val placeholderState = staticCompositionLocalOf(ResourceValueFactory(4) as () -> RoleRequester)
}
