/*
 * Sets a tab's title, falling back to a title derived from the URL and then the URL itself, and
 * then launches a coroutine to persist it.
 */
package app.browser

import app.util.UrlTitles
import kotlinx.coroutines.launch

internal object ReceivedTitleCallback : (WebCore, String?) -> Unit {
    override fun invoke(
        webCore: WebCore,
        title: String?,
    ) {
        webCore.title = title ?: UrlTitles.fromUrl(webCore.url) ?: webCore.url
        webCore.lifecycleScope.launch { PersistTitleCoroutine(webCore).run() }
    }
}
