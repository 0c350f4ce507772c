package app.search2

import app.review.TabEvent
import kotlinx.coroutines.launch

/**
 * Clears every card and hands the cleared cards to DeleteAllCardsCoroutine.
 */
object AllCardsDeletedCallback : (ArcViewBuilder) -> Unit {
    override fun invoke(builder: ArcViewBuilder) {
        builder.seenItems.clear()
        val recentQueries = builder.recentQueries
        // Copy taken before clear(), so DeleteAllCardsCoroutine still receives every removed card.
        val list = recentQueries.toList()
        recentQueries.clear()
        builder.lifecycleScope.launch { DeleteAllCardsCoroutine(list, builder)() }
        if (recentQueries.isEmpty()) {
            builder.navigator.d(TabEvent.CloseAllTabs)
        }
    }
}
