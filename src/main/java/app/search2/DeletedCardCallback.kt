package app.search2

import app.tabs.TabEvent
import o8.J_2

/**
 * Drops one card from the seen set and recent queries, records the deletion, and closes every tab
 * once no recent query remains.
 */
object DeletedCardCallback : (ArcViewBuilder, String) -> Unit {
    override fun invoke(builder: ArcViewBuilder, cardId: String) {
        builder.seenItems.remove(cardId)
        val recentQueries = builder.recentQueries
        recentQueries.remove(cardId)
        // EventDatabase receives the removed card id along with the builder.
        J_2.c(
            builder.lifecycleScope, null, null,
            EventDatabase(builder, cardId, null), 3
        )
        // Checked after removal, so deleting the last card also closes all tabs.
        if (recentQueries.isEmpty()) {
            builder.navigator.d(TabEvent.CloseAllTabs)
        }
    }
}
