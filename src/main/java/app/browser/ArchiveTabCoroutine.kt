package app.browser

import app.tabs.NavDeepLinkRequest

private suspend fun ArchiveTabCoroutine(repository: NavDeepLinkRequest, id: String) {
    // Archiving also stamps lastSelectedTimestamp with the current time through its default.
    repository.first.updateTabState(TabLastSelectedTimestampAndArchivedUpdate(id = id, archived = true))
}
