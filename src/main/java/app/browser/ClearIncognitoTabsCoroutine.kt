package app.browser

import app.browser.TabRepository

/**
 * Clears the incognito tabs, passing the current time.
 */
internal class ClearIncognitoTabsCoroutine(
    private val repository: TabRepository,
) {
    suspend fun run() {
        // The clock is read when run executes, not when this is constructed.
        repository.tabRepository.clearIncognitoTabs(System.currentTimeMillis())
    }
}
