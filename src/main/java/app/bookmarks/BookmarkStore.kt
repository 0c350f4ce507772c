package app.bookmarks

import app.browser.AddTabCoroutine
import app.browser.ArchiveTabCoroutine
import app.browser.DeleteArchivedTabCoroutine
import app.browser.Tab
import app.tabs.NavDeepLinkRequest
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The tab store's operations under the names the search core calls, run on [request]'s DAOs.
 */
class BookmarkStore(private val request: NavDeepLinkRequest) {
    val dispatcher: CoroutineDispatcher get() = request.dispatcher

    suspend fun archiveTabCoroutine(id: String) = ArchiveTabCoroutine(request, id)

    suspend fun deleteArchivedTabCoroutine(id: String) = DeleteArchivedTabCoroutine(request, id).run()

    suspend fun addTabCoroutine(tab: Tab) = AddTabCoroutine(request, tab)

    suspend fun handleDeepLink(id: String) = request.handleDeepLink(id)
}
