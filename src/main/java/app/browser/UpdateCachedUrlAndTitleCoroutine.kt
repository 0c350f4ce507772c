/*
 * Packs a tab's url and title into one update record and hands it to the tab repository's
 * updateCachedUrlAndTitle call.
 */
package app.browser

import app.tabs.NavDeepLinkRequest

/**
 * Writes a tab's cached url and title.
 */
internal class UpdateCachedUrlAndTitleCoroutine(
    private val repository: NavDeepLinkRequest,
    private val tabId: String,
    private val url: String,
    private val title: String,
) {
    suspend fun run() {
        val tabRepository = repository.tabRepository
        tabRepository.run {
            updateCachedUrlAndTitle(TabCachedUrlAndTitleUpdate(tabId, url, title))
        }
    }
}
