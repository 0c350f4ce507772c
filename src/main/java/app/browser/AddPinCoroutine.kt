package app.browser

import app.tabs.NavDeepLinkRequest

/**
 * Saves a pin for this tab id and title in repository.pinTabRepository.
 */
suspend fun AddPinCoroutine(repository: NavDeepLinkRequest, tabId: String, title: String) {
    repository.pinTabRepository.savePin(PinData(url = tabId, title = title))
}
