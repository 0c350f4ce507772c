/*
 * Removes one card by id from both seenItems and recentQueries, then launches its deletion in the
 * builder's lifecycle scope.
 */
package app.search2

import app.review.TabEvent
import kotlinx.coroutines.launch

object DeletedCardCallback : (ArcViewBuilder, String) -> Unit {
    override fun invoke(builder: ArcViewBuilder, cardId: String) {
        builder.seenItems.remove(cardId)
        val recentQueries = builder.recentQueries
        recentQueries.remove(cardId)
        // DeleteCardCoroutine archives or deletes the removed card.
        builder.lifecycleScope.launch { DeleteCardCoroutine(builder, cardId)() }
        // The check runs right after the synchronous removal, not after the coroutine finishes.
        if (recentQueries.isEmpty()) {
            builder.navigator.d(TabEvent.CloseAllTabs)
        }
    }
}
