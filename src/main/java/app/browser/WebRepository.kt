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
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Keeps one WebCore per tab id in tabRegistry. All tabs share one tabCallbacks instance.
 */
class WebRepository(
    val activity: BrowserActivity,
    private val navigator: ImageRepositoryImpl,
    private val bookmarkStore: NavDeepLinkRequest,
    private val downloadManager: SiteRepositoryImpl,
    private val historyRepository: HistoryRepositoryImpl,
    private val downloadRepository: ArchiveStore,
    private val preferences: TaggedAdapter,
    private val serviceHub: BrowseForMeServiceImpl,
    private val themeProvider: SummarizeService,
    private val lifecycleHelper: PinTabRepository,
    internal val lifecycleOwner: LifecycleCoroutineScope,
) : AppState, ViewFinder {
    internal val tabRegistry =
        StateRegistry<WebState, WebCommand, WebEventAdapter, WebCore>()

    /**
     * With no replay or buffer, emit suspends until every collector receives the command. A
     * command emitted while nothing collects is dropped.
     */
    internal val commandFlow = MutableSharedFlow<AppCommand?>()
    /**
     * This read-only view is what getEvents hands out, so callers cannot emit.
     */
    private val stateFlow = commandFlow.asSharedFlow()
    /**
     * Kept in a field so eventHandler returns the same instance on every read.
     */
    private val eventHandlerRef = WindowIdCallback(this)

    override val eventHandler: (String, (WebCore) -> Unit) -> Unit
        get() = eventHandlerRef

    /**
     * Built once at construction and passed to every WebCore created in addTab.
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
     * Throws NullPointerException for an id never passed to addTab; observeState does the same.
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

    fun addTab(stub: WebStub) {
        // Each tab gets its own WebCore, which shares this repository's dependencies and lifecycle
        // scope.
        tabRegistry.put(
            stub.id,
            WebCore(
                stub,
                tabCallbacks,
                activity,
                preferences,
                bookmarkStore,
                navigator,
                downloadManager,
                historyRepository,
                downloadRepository,
                serviceHub,
                themeProvider,
                lifecycleHelper,
                lifecycleOwner,
            ),
        )
    }
}
