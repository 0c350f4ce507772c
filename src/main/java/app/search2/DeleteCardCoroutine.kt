package app.search2

import kotlinx.coroutines.withContext

class DeleteCardCoroutine(
    private val core: ArcViewBuilder,
    private val cardId: String
) {
    suspend operator fun invoke() {
        // The flag is read before the dispatcher switch, so the branch follows the card's state at
        // call time.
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
