/*
 * Holds every open tab. addTab builds a WebCore per tab, registers it in tabRegistry under the
 * tab's id and records the id's position in tabIds. Page events from all WebCores enter through
 * the one tabCallbacks set, and most are routed through tabRegistry to per-event callback objects.
 * Commands for the UI go into commandFlow and are read back through getEvents. getState and
 * observeState require the id to be added first, while findView tolerates unknown ids.
 */
package app.browser

import android.view.View
import app.bridge.TaggedAdapter
import app.sites.SiteRepositoryImpl
import app.summarize2.SummarizeService
import app.tabs.NavDeepLinkRequest
import app.tabs.PinTabRepository
import androidx.lifecycle.LifecycleCoroutineScope
import company.thebrowser.arc.activity.BrowserActivity
import company.thebrowser.arc.browseforme.service.BrowseForMeServiceImpl
import app.web.WebNavigationEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

class WebRepository(
    val activity: BrowserActivity,
    private val imageRepository: ImageRepositoryImpl,
    private val tabStore: NavDeepLinkRequest,
    private val siteRepository: SiteRepositoryImpl,
    private val historyRepository: HistoryRepositoryImpl,
    private val downloadRepository: ArchiveStore,
    private val webStateStore: TaggedAdapter,
    private val browseForMeService: BrowseForMeServiceImpl,
    private val summarizer: SummarizeService,
    private val fileChooser: PinTabRepository,
    internal val lifecycleScope: LifecycleCoroutineScope,
) : AppState, ViewFinder, BrowserCallbacks {
    /**
     * Maps a tab id to an entry holding a state flow and a WebCore; within this class, only addTab
     * fills it.
     */
    internal val tabRegistry =
        StateRegistry<WebState, WebCommand, WebEventAdapter, WebCore>()

    /**
     * With default settings this flow has no replay or buffer: emit waits for current collectors,
     * and a command emitted while none are collecting is lost.
     */
    internal val commandFlow = MutableSharedFlow<AppCommand?>()

    /** The ids of the open tabs, in the order they were added. */
    val tabIds = MutableStateFlow<List<String>>(emptyList())

    /** The tab being made from the search sheet (a draft not yet shown), or null. */
    val activeTab = MutableStateFlow<WebStub?>(null)
    /**
     * Read-only view of commandFlow, returned by getEvents so that callers cannot emit.
     */
    private val stateFlow = commandFlow.asSharedFlow()
    /**
     * Built once, so every read of eventHandler returns the same WindowIdCallback instance.
     */
    private val eventHandlerRef = WindowIdCallback(this)

    override val eventHandler: (String, (WebCore) -> Unit) -> Unit
        get() = eventHandlerRef

    /**
     * One WebEvents set is shared by every WebCore that addTab creates; onAppLink, onCreateWindow
     * and onCloseWindow receive this repository itself rather than a registry wrapper.
     */
    private val tabCallbacks =
        WebEvents(
            onPageStarted =
                tabRegistry.callback(
                    WebSetError
                ),
            onPageCommitVisible =
                tabRegistry.callback(
                    WebSetSmsData
                ),
            onPageFinished = tabRegistry.callback(WebSetUrlField),
            onThemeColorAvailable = tabRegistry.callbackC(ThemeColorCallback),
            onInsecureRequest = tabRegistry.callback(InsecureRequestCallback),
            onIntentUrlLoading = tabRegistry.callbackC(IntentUrlLoadingCallback),
            onAppLink = AppLinkCallback(this),
            onScaleChanged = tabRegistry.callbackC(ScaleChangedCallback),
            onReceivedTitle = tabRegistry.callbackC(ReceivedTitleCallback),
            onReceivedIcon =
                tabRegistry.callbackNullable(
                    ReceivedIconBinder
                ),
            onProgressChanged = tabRegistry.callbackC(ProgressBinder::onProgressChanged),
            onCollapsibleChanged = tabRegistry.callbackC(CollapsibleBinder::onCollapsibleChanged),
            onFindResultReceived =
                tabRegistry.callbackC(
                    FindResultReceivedAdapter
                ),
            onVisualStateComplete =
                tabRegistry.callback(
                    VisualStateCompleteAdapter
                ),
            onError = tabRegistry.callbackC(ErrorAdapter),
            onRenderProcessGone =
                tabRegistry.callback(
                    RenderProcessGoneAdapter
                ),
            onAdBlocked = tabRegistry.callback(AdBlockedAdapter),
            onTrackerBlocked =
                tabRegistry.callback(
                    TrackerBlockedCallback
                ),
            onCreateWindow = PopupWindowHandler(this),
            onCloseWindow = TabCallbackAdapter(this),
            onLongClick = tabRegistry.callbackC(LongClickHandler),
        )

    /**
     * Throws NullPointerException through !! when no tab with this id was added.
     */
    override fun getState(id: String): WebState = tabRegistry.map[id]!!.flow.value

    override fun observeState(id: String): StateFlow<WebState> =
        tabRegistry.map[id]!!.flow

    override fun getEvents(): SharedFlow<AppCommand?> = stateFlow

    /**
     * Unlike getState, this returns null for an unknown id; the tab's view is created on first use.
     */
    override fun findView(id: String): View? =
        tabRegistry.map[id]?.state?.getController()?.webView

    /** Stores [tab] in the tab table (incognito tabs included, so that they can be cleared). */
    suspend fun persist(tab: WebStub) {
        // The stored row takes its URL and title from the stub, while lastSelectedTimestamp
        // defaults to now and archived to false.
        AddTabCoroutine(
            tabStore,
            Tab(tab.id, incognito = tab.incognito, cachedUrl = tab.url, cachedTitle = tab.title),
        )
    }

    /** Opens [tab]: a tab already open loads the tab's URL (its state shows it), any other is added. */
    fun updateTab(tab: WebStub) {
        // An unknown id goes to addTab; a known id with an empty URL is left unchanged.
        if (tabRegistry.map[tab.id] == null) {
            addTab(tab)
        } else if (tab.url.isNotEmpty()) {
            // Sets core.url first, then asks the tab's controller to load that same URL.
            eventHandler(tab.id) { core ->
                core.url = tab.url
                core.getController().loadUrl(tab.url)
            }
        }
    }

    /** Kind 4 searches the page for the text; any other kind loads it as an address. */
    override fun update(id: String, event: WebNavigationEvent) =
        eventHandler(id) { core ->
            if (event.kind == 4) core.find(event.text) else core.getController().loadUrl(event.text)
        }

    /**
     * Registers a new WebCore for the stub under its id, passing in the shared callbacks, services
     * and lifecycle scope, then records the id in tabIds.
     */
    fun addTab(stub: WebStub) {
        tabRegistry.put(
            stub.id,
            WebCore(
                stub,
                tabCallbacks,
                activity,
                webStateStore,
                tabStore,
                imageRepository,
                siteRepository,
                historyRepository,
                downloadRepository,
                browseForMeService,
                summarizer,
                fileChooser,
                lifecycleScope,
            ),
        )
        // Removing and then appending keeps one entry per id and puts it last: from [a, b], adding
        // a gives [b, a] and adding c gives [a, b, c].
        tabIds.value = tabIds.value - stub.id + stub.id
    }
}
