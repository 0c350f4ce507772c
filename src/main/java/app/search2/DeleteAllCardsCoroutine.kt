package app.search2

import kotlinx.coroutines.withContext

class DeleteAllCardsCoroutine(
    private val cardIds: List<String>,
    private val core: ArcViewBuilder
) {
    suspend operator fun invoke() {
        // Cards are handled one at a time in list order; an empty list does nothing.
        for (cardId in cardIds) {
            // Each card's incognito flag is read just before its own store call.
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
}
