package app.browser

import app.tabs.NavDeepLinkRequest

/**
 * Clears the incognito tabs, passing the current time.
 */
internal class ClearIncognitoTabsCoroutine(
    private val repository: NavDeepLinkRequest,
) {
    suspend fun run() {
        // The clock is read when run executes, not when this is constructed.
        repository.tabRepository.clearIncognitoTabs(System.currentTimeMillis())
    }
}
