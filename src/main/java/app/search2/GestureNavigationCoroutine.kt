/*
 * Passes a card id to the bookmark store's deep-link handler.
 */
package app.search2

class GestureNavigationCoroutine(
    private val core: ArcViewBuilder,
    private val cardId: String
) {
    suspend operator fun invoke() {
        core.bookmarkStore.handleDeepLink(cardId)
    }
}
