/*
 * Passes an archived card's id to the bookmark store's deep-link handler.
 */
package app.search2

import app.browser.Archived as ArchivedItem

class UnarchiveCoroutine(
    private val core: ArcViewBuilder,
    private val archivedCard: ArchivedItem
) {
    suspend operator fun invoke() {
        core.bookmarkStore.handleDeepLink(archivedCard.id)
    }
}
