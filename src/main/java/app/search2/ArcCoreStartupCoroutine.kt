/*
 * Runs the browser's startup sequence once. It optionally clears incognito tabs, then reads the
 * cached tabs from the repository. Each cached tab is registered with the core worker. The ids are
 * merged into the tab id list, and WebView profiles left behind are pruned. Only after all that
 * does it signal the controller that the initial load is finished.
 */
package app.search2

import androidx.webkit.ProfileStore
import androidx.webkit.WebViewFeature
import app.browser.ArchiveInactiveTabsCoroutine
import app.browser.ClearIncognitoTabsCoroutine
import app.browser.WebStub
import app.browser.ProfileNames
import app.config.StartupFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

internal fun arcCoreStartup(core: ArcViewBuilder): suspend CoroutineScope.() -> Unit = {
    ArchiveInactiveTabsCoroutine(core.sessionCoordinator)

    if (!StartupFlags.keepIncognitoTabs) {
        // This step runs only when startup flags do not ask to keep incognito tabs, and it runs
        // before the cached tabs are read.
        ClearIncognitoTabsCoroutine(core.sessionCoordinator).run()
    }

    // Restore and process tab metadata
    val coordinator = core.sessionCoordinator
    val contextTabs = coordinator.tabRepository.observeCachedTabs().flowOn(coordinator.dispatcher).first()
    val newProfileIds = LinkedHashSet<String>()

    for (tab in contextTabs) {
        // A null incognito flag counts as a normal tab. Each incognito tab's id is collected
        // because it doubles as its profile name.
        val isIncognito = tab.incognito == true
        if (isIncognito) newProfileIds.add(tab.id)

        // A cached tab with no URL or title gets the placeholder home URL and "Untitled", so every
        // restored tab has both values.
        core.coreWorkerService.addTab(
            WebStub(
                tab.id,
                null,
                isIncognito,
                tab.cachedUrl ?: "http://home.example",
                tab.cachedTitle ?: "Untitled",
                tab.id,
            ),
        )
    }

    core.tabIds.addAll(contextTabs.map { tab -> tab.id } - core.tabIds.toSet())

    // Delete WebView profiles that no restored tab uses
    if (WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROFILE)) {
        val store = ProfileStore.getInstance()
        // The kept set is every incognito tab id plus the reserved names. For example, with
        // profiles {a, b, r}, incognito ids {a} and reserved {r}, only b is deleted.
        for (profileName in store.allProfileNames.toSet() - newProfileIds - ProfileNames.reserved) {
            store.deleteProfile(profileName)
        }
    }

    // Finalize startup sequence
    core.coreController().onFinishedInitialLoad()
}
