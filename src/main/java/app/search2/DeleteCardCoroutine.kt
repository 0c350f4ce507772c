/*
 * Removes one card by id, using the tab store's incognito flag to choose between archiving and
 * deleting it; either way the bookmark store call runs on the store's dispatcher.
 */
package app.search2

import kotlinx.coroutines.withContext

class DeleteCardCoroutine(
    private val core: ArcViewBuilder,
    private val cardId: String
) {
    suspend operator fun invoke() {
        // The flag is read on the caller's context, before switching dispatchers.
        val incognito = core.tabStore.getState(cardId).incognito
        val store = core.bookmarkStore
        // Cards are archived; incognito ones, which the archive never keeps, are deleted.
        if (!incognito) {
            withContext(store.dispatcher) {
                store.archiveTabCoroutine(cardId)
            }
        } else {
            withContext(store.dispatcher) {
                store.deleteArchivedTabCoroutine(cardId)
            }
        }
    }
}
