package app.search2

import androidx.webkit.ProfileStore
import androidx.webkit.WebViewFeature
import app.browser.BrowserTabState
import app.browser.ProfileNames
import app.config.StartupFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

internal fun arcCoreStartup(core: ArcViewBuilder): suspend CoroutineScope.() -> Unit = {
    core.sessionCoordinator.archiveInactiveTabs()

    if (!StartupFlags.keepIncognitoTabs) {
        core.sessionCoordinator.clearIncognitoTabs()
    }

    // Restore and process tab metadata
    val coordinator = core.sessionCoordinator
    val contextTabs = coordinator.dao.observeCachedTabs().flowOn(coordinator.dispatcher).first()
    val newProfileIds = LinkedHashSet<String>()

    for (tab in contextTabs) {
        val isIncognito = tab.incognito == true
        // Incognito tab ids are kept as names of profiles that must survive the cleanup below.
        if (isIncognito) newProfileIds.add(tab.tabId)

        core.coreWorkerService.addTab(
            BrowserTabState(
                tab.tabId,
                null,
                isIncognito,
                tab.cachedUrl ?: "http://home.example",
                tab.cachedTitle ?: "Untitled",
                tab.tabId,
            ),
        )
    }

    core.tabIds.addAll(contextTabs.map { tab -> tab.tabId } - core.tabIds.toSet())

    // Delete WebView profiles that no restored tab uses
    if (WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROFILE)) {
        val store = ProfileStore.getInstance()
        // Reserved profiles and those of restored incognito tabs are skipped.
        for (profileName in store.allProfileNames.toSet() - newProfileIds - ProfileNames.reserved) {
            store.deleteProfile(profileName)
        }
    }

    // Finalize startup sequence
    core.coreController().onFinishedInitialLoad()
}
