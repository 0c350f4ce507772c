/*
 * Restores an archived tab. A non-incognito stub reusing the archived id, url and title is added
 * to the tab store and to history. A SnapRequest is sent and the layout snaps to the browser, and
 * then UnarchiveCoroutine runs on the lifecycle scope.
 */
package app.search2

import app.browser.Archived as ArchivedItem
import app.browser.WebStub
import app.ui.compose.Transition
import app.ui.layout.LayoutController
import app.web.SnapRequest
import kotlinx.coroutines.launch

object UnarchiveAction : (ArcViewBuilder, ArchivedItem) -> Unit {
    override fun invoke(builder: ArcViewBuilder, archived: ArchivedItem) {
        val web = WebStub(archived.id, null, false, archived.url, archived.title, archived.id)
        builder.tabStore.addTab(web)
        builder.addToHistory(archived.id)
        builder.notifier(SnapRequest)
        (builder.eventLogger.core as LayoutController).moveTo(Transition.SnapToBrowser)
        builder.lifecycleScope.launch { UnarchiveCoroutine(builder, archived)() }
    }
}
