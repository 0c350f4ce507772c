/*
 * Deletes one archived card from the bookmark store by its id, with the store call running on the
 * store's own dispatcher.
 */
package app.search2

import app.browser.Archived as ArchivedItem
import kotlinx.coroutines.withContext

class DeleteArchivedCoroutine(
    private val core: ArcViewBuilder,
    private val archivedCard: ArchivedItem
) {
    suspend operator fun invoke() {
        val store = core.bookmarkStore
        val cardId = archivedCard.id
        withContext(store.dispatcher) {
            store.deleteArchivedTabCoroutine(cardId)
        }
    }
}
