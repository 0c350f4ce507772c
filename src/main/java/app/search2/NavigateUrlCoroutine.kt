/*
 * Adds a new tab built from a web stub's id, incognito flag, url and title to the bookmark store,
 * on the store's dispatcher.
 */
package app.search2

import app.browser.Tab
import app.browser.WebStub
import kotlinx.coroutines.withContext

class NavigateUrlCoroutine(
    private val core: ArcViewBuilder,
    private val cardData: WebStub
) {
    suspend operator fun invoke() {
        val store = core.bookmarkStore
        val data = cardData
        withContext(store.dispatcher) {
            store.addTabCoroutine(Tab(id = data.id, incognito = data.incognito, cachedUrl = data.url, cachedTitle = data.title))
        }
    }
}
