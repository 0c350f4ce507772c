package app.search2

import kotlinx.coroutines.withContext

class DeleteAllCardsCoroutine(
    private val cardIds: List<String>,
    private val core: ArcViewBuilder
) {
    suspend operator fun invoke() {
        // Cards are handled one at a time in list order; an empty list does nothing.
        for (cardId in cardIds) {
            // Each card's archived flag is read just before its own store call.
            val archived = core.tabStore.getState(cardId).archived
            val store = core.bookmarkStore
            // Live cards are archived, already archived ones are deleted.
            if (!archived) {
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
