package app.browser

import app.tabs.NavDeepLinkRequest

/**
 * Removes the pin of the tab with [tabId].
 */
internal class DeletePinCoroutine(
    private val repository: NavDeepLinkRequest,
    private val tabId: String,
) {
    suspend fun run() {
        // The pin is matched by a record built from tabId alone.
        repository.pinTabRepository.deletePin(PinData(tabId))
    }
}
