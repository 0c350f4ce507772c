package app.browser

import app.tabs.NavDeepLinkRequest

/**
 * Passes the tab unchanged to updateTab on repository.first.
 */
private suspend fun AddTabCoroutine(repository: NavDeepLinkRequest, tab: Tab) {
    repository.first.updateTab(tab)
}
