package app.browser

import app.tabs.NavDeepLinkRequest

/**
 * Removes from repository.second the entry equal to this tab id and title.
 */
private suspend fun AddPinCoroutine(repository: NavDeepLinkRequest, tabId: String, title: String) {
    repository.second.remove(PinData(tabId = tabId, title = title))
}
