/*
 * Marks one tab as archived, and its last-selected timestamp defaults to the current time.
 */
package app.browser

import app.tabs.NavDeepLinkRequest

suspend fun ArchiveTabCoroutine(repository: NavDeepLinkRequest, id: String) {
    repository.tabRepository.updateTabState(TabLastSelectedTimestampAndArchivedUpdate(id = id, archived = true))
}
