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
 * The effects the search core asks of the activity: the sheet and browser moves the UI animates,
 * pages to open in a new tab, and the store-review prompt's counters and trigger.
 */
class Navigator(private val webRepository: WebRepository) {
    /** The moves the UI carries out when it collects [requests]. */
    enum class Request { CloseBrowser, CloseSheet, SnapToBrowser, WillBrowse, LoadPage, GestureStart, GestureEnd }

    /** The review prompt's counters and dates (ReviewPromptCoroutine reads them). */
    val preferences: SharedPreferences =
        webRepository.activity.getSharedPreferences(CoordinatorHolder.PREFERENCES, Context.MODE_PRIVATE)

    /** Emits once each time the store-review prompt should be shown. */
    val flow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val requests = MutableSharedFlow<Request>(extraBufferCapacity = 16)

    /** Counts one review-prompt event. */
    fun d(event: TabEvent) = CoordinatorHolder(preferences).record(event)

    fun closeBrowser() { requests.tryEmit(Request.CloseBrowser) }

    fun closeSheet() { requests.tryEmit(Request.CloseSheet) }

    fun request(request: Request) { requests.tryEmit(request) }

    /** Opens [url] in a new tab; the tab joins the library as a page-opened window does. */
    fun openUrl(url: String) {
        val id = UUID.randomUUID().toString()
        webRepository.addTab(WebStub(id, null, false, url, "", id))
        webRepository.lifecycleOwner.launch { webRepository.commandFlow.emit(WebCreatedWindow(id)) }
    }
}
