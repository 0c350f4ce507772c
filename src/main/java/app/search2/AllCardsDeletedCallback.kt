package app.search2

import I6.x_2
import app.tabs.TabEvent
import o8.J_2

/**
 * Clears every card and hands the cleared queries to HistoryDao.
 */
object AllCardsDeletedCallback : (ArcViewBuilder) -> Unit {
    override fun invoke(builder: ArcViewBuilder) {
        builder.seenItems.clear()
        val recentQueries = builder.recentQueries
        // Copy taken before clear(), so HistoryDao still receives every removed query.
        val list = x_2.h0(recentQueries)
        recentQueries.clear()
        J_2.c(builder.lifecycleScope, null, null, HistoryDao(list, builder, null), 3)
        if (recentQueries.isEmpty()) {
            builder.navigator.d(TabEvent.CloseAllTabs)
        }
    }
}
