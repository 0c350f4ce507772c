package app.navigation

import android.content.Context
import android.content.SharedPreferences
import app.browser.WebCreatedWindow
import app.browser.WebRepository
import app.browser.WebStub
import app.review.CoordinatorHolder
import app.review.TabEvent
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The effects the search core asks of the activity: the sheet and browser moves the UI animates
 * (emitted to [requests]), addresses to open in the shown tab ([shownTab]), and the store-review
 * prompt's counters and trigger.
 */
class Navigator(
    private val webRepository: WebRepository,
    val requests: MutableSharedFlow<Request>,
    private val shownTab: () -> String?,
) {
    /** The moves the UI carries out when it collects [requests]. */
    enum class Request { CloseBrowser, CloseSheet, SnapToBrowser, WillBrowse, LoadPage, GestureStart, GestureEnd }

    /** The review prompt's counters and dates (ReviewPromptCoroutine reads them). */
    val preferences: SharedPreferences =
        webRepository.activity.getSharedPreferences(CoordinatorHolder.PREFERENCES, Context.MODE_PRIVATE)

    /** Emits once each time the store-review prompt should be shown. */
    val flow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Counts one review-prompt event. */
    fun d(event: TabEvent) = CoordinatorHolder(preferences).record(event)

    fun closeBrowser() { requests.tryEmit(Request.CloseBrowser) }

    fun closeSheet() { requests.tryEmit(Request.CloseSheet) }

    fun request(request: Request) { requests.tryEmit(request) }

    /**
     * Loads [url] in the shown tab (with none, in a new tab that joins the library as a page-opened
     * window does), stores the tab and closes the sheet.
     */
    fun openUrl(url: String) {
        val shown = shownTab()?.let { webRepository.tabRegistry.map[it]?.state }
        val id = UUID.randomUUID().toString()
        val tab = shown?.config?.copy(url = url) ?: WebStub(id, null, false, url, "", id)
        webRepository.updateTab(tab)
        webRepository.lifecycleScope.launch {
            webRepository.persist(tab)
            if (shown == null) webRepository.commandFlow.emit(WebCreatedWindow(id))
        }
        closeSheet()
    }
}
