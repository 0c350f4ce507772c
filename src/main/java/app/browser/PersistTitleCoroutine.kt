package app.browser

/**
 * Persists the current URL/title pair of [core] into its store.
 */
internal class PersistTitleCoroutine(
    private val core: WebCore,
) {
    suspend fun run() {
        val store = core.store
        val url = core.url
        store.updateCachedUrlAndTitle(core.tabId, url, core.title)
    }
}
