/*
 * Emits an AppLinkSnackbar command for a tab's app link onto the repository's command flow, inside
 * its lifecycle scope.
 */
package app.browser

import kotlinx.coroutines.launch

class AppLinkCallback(private val receiver: WebRepository) :
    (String, String, String) -> Unit {
    override fun invoke(
        tabId: String,
        url: String,
        appName: String,
    ) {
        receiver.lifecycleScope.launch {
            receiver.commandFlow.emit(AppLinkSnackbar(tabId, url, appName))
        }
    }
}
