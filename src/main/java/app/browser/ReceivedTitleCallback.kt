package app.browser

import kotlinx.coroutines.launch

internal object ReceivedTitleCallback : (WebCore, String?) -> Unit {
    override fun invoke(
        webCore: WebCore,
        title: String?,
    ) {
        // The fallback order is the reported title, then TitleResolver, then the raw url.
        webCore.title = title ?: TitleResolver.titleFor(webCore.url) ?: webCore.url
        // Launched after the title is assigned, so the coroutine sees the new value.
        webCore.lifecycleScope.launch(block = PersistTitleCoroutine(webCore))
    }
}
