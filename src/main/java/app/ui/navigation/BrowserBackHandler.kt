package app.ui.navigation

import androidx.compose.runtime.Composable
import app.ui.compose.DismissHandler

/** While [enabled], system back calls [onBack] (e.g. back in the page) instead of leaving the screen. */
@Composable
fun BrowserBackHandler(name: String, enabled: Boolean, onBack: () -> Unit) {
    DismissHandler(name, enabled, onBack = onBack)
}
