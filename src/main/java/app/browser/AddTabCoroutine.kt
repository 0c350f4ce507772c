package app.browser

import app.tabs.NavDeepLinkRequest

/**
 * Passes the tab unchanged to insertTab on repository.tabRepository.
 */
suspend fun AddTabCoroutine(repository: NavDeepLinkRequest, tab: Tab) {
    repository.tabRepository.insertTab(tab)
}
