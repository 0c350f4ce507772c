package app.browser

import kotlinx.coroutines.launch

/** Page started: the tab's error is cleared and the page is loading. */
object WebSetError : (WebCore) -> Unit {
    override fun invoke(core: WebCore) {
        core.pageState = null
        core.loadingFinished = false
        // a new page is never shown in reader mode
        core.readerMode = false
    }
}

/** Page drawn for the first time: the tab reads its URL and history again. */
object WebSetSmsData : (WebCore) -> Unit {
    override fun invoke(core: WebCore) {
        core.refreshState()
    }
}

/**
 * Page finished: the tab reads its URL and history again and counts as loaded; the visit goes
 * into the history unless the tab is incognito.
 */
object WebSetUrlField : (WebCore) -> Unit {
    override fun invoke(core: WebCore) {
        core.refreshState()
        core.loadingFinished = true
        if (!core.incognito) core.lifecycleScope.launch { VisitHistoryCoroutine(core.historyRepository, core.url, core.title).run() }
    }
}
