package app.browser

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LifecycleCoroutineScope

import app.service.AnalyticsTracker
import app.tabs.NavDeepLinkRequest
import app.tabs.PinTabRepository
import androidx.compose.ui.graphics.Color
import app.search3.AppPreferences
import app.search3.SearchEngine
import app.search3.SearchEngineStore
import app.search2.Builder
import app.sites.SiteRepositoryImpl
import app.bridge.TaggedAdapter
import app.summarize2.SummarizeService
import app.browser.webview.PageState
import app.browser.webview.WebError
import app.browser.webview.WebViewHolder

import company.thebrowser.arc.activity.BrowserActivity
import company.thebrowser.arc.browseforme.service.BrowseForMeServiceImpl

import java.net.URISyntaxException
import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the mutable state for a single tab and its lazily created view.
 */
class WebCore(
    val config: WebStub,
    val events: WebEvents,
    val activity: BrowserActivity,
    val webStateStore: TaggedAdapter,
    val store: NavDeepLinkRequest,
    val cache: ImageRepositoryImpl,
    val settings: SiteRepositoryImpl,
    val historyRepository: HistoryRepositoryImpl,
    val downloadRepository: ArchiveStore,
    val browseForMeService: BrowseForMeServiceImpl,
    val summarizer: SummarizeService,
    val fileChooser: PinTabRepository,
    val lifecycleScope: LifecycleCoroutineScope
) : Builder<Any> {
    /** The tab's identifier. */
    val tabId: String = config.id

    /**
     * The currently loaded URL.
     */
    var url: String = config.url

    /**
     * The page's current title.
     */
    var title: String = config.title

    /** Tab id handed to the view when it is created. */
    val id: String = tabId

    var view: WebViewHolder? = null
        @Synchronized get
        @Synchronized set

    /** The page's theme colour, null when it reports none. */
    var themeColor: Color? = null

    /** Identifier of the parent tab, if this is a popup. */
    val parentId: String? = config.parentId

    /**
     * True for incognito tabs, which load their URL directly instead of restoring saved state.
     */
    val incognito: Boolean = config.incognito

    /** Page-load progress, from 0 to 1. */
    var progress = 1f

    /**
     * Set by [reload]; cleared when the tab is paused.
     */
    var reloading = false

    /**
     * True for `https:` and `about:` pages; recomputed in [refreshState].
     */
    var secure = true

    /** Cleared when the tab is paused. */
    var finding = false

    /**
     * Last query passed to [find].
     */
    var searchQuery: String = ""

    /**
     * Current find match pair; reset to `0 to -1` on every new search and when the tab is paused.
     */
    var searchMatch: Pair<Int, Int> = 0 to -1

    /**
     * Cleared when the tab resumes.
     */
    var visualStateComplete = false

    /**
     * Page scale factor.
     */
    var zoom = 1f

    var isTranslated: Boolean = config.url.contains(".translate.goog")

    var browseForMeToggle: Pair<SearchEngine, SearchEngine>? = null

    var pageState: PageState? = null

    var intentUrl: String? = null

    var loadingFinished = false

    var firstLoad = true

    var adsBlocked = 0
    var trackersBlocked = 0

    var summarize = false

    var hasPendingBack = false

    var longClickMenu: LongClickTarget? = null

    var canGoBack = false

    var canGoForward = false

    /** Set while the page is shown in reader mode; cleared when it is reloaded as it is. */
    var readerMode = false

    override fun build(): Any =
        WebState(
            tabId,
            parentId,
            incognito,
            url,
            title,
            themeColor,
            view != null,
            canGoBack || parentId != null || summarize,
            canGoForward,
            reloading,
            zoom,
            finding,
            searchQuery,
            searchMatch,
            isTranslated,
            progress,
            visualStateComplete,
            pageState as? WebError,
            SearchEngine.BROWSE_FOR_ME.extractQuery(url),
            browseForMeToggle,
            summarize,
            intentUrl,
            adsBlocked,
            trackersBlocked,
            secure,
            loadingFinished && !finding && !summarize,
            longClickMenu,
            readerMode,
        )

    //
    //  Create Tab & View
    //

    /**
     * Returns the view, creating it on first access.
     */
    fun getController(): WebViewHolder =
        synchronized(lock = this) {
            val existing = view

            if (existing == null) {
                val view =
                    WebViewFactory.createTabWebView(
                        config.copy(url = url, title = title),
                        config.cookieProfile,
                        events,
                        activity,
                        settings,
                        downloadRepository,
                        fileChooser,
                    )

                this.view = view

                if (incognito) {
                    // Incognito tab: nothing was saved, so load its URL if present
                    if (url.isNotEmpty()) {
                        view.loadUrl(url)
                    }
                } else {
                    // Restore any previously saved state; otherwise load the requested URL.
                    lifecycleScope.launch {
                        val restored = withContext(webStateStore.dispatcher) { restoreState(webStateStore, tabId) }
                        if (restored != null) {
                            view.logEvent("restore") { view.webView.restoreState(restored) }
                        } else if (url.isNotEmpty()) {
                            view.loadUrl(url)
                        }
                    }
                }

                view
            } else {
                existing
            }
        }

    //
    //  Actions
    //

    /**
     * Starts a new find-in-page search for [query].
     */
    fun find(query: String) {
        searchQuery = query
        searchMatch = 0 to -1
        getController().webView.findAllAsync(query)
    }

    /** Opens the find bar; [find] runs the search as the query is typed. */
    fun startFind() {
        finding = true
    }

    fun goForward() {
        val view = getController()
        if (view.webView.canGoForward()) {
            view.logEvent("forward") { view.webView.goForward() }
        }
    }

    /**
     * Shows the same query on the other side of the Browse for Me toggle ([browseForMeToggle]):
     * records the toggle and loads the target engine's results.
     */
    fun toggleBrowseForMe() {
        val target = browseForMeToggle?.second ?: return
        val query = SearchEngineStore.settingsState.value.matchUrl(url)?.second ?: return
        trackGoogleToggle(target)
        getController().loadUrl(SearchEngine.buildSearchUrl(target.resultsUrl, query, null))
    }

    fun zoomIn() {
        getController().webView.zoomIn()
    }

    fun zoomOut() {
        getController().webView.zoomOut()
    }

    /** Scales the page back to 100%; [zoom] follows through onScaleChanged. */
    fun resetZoom() {
        getController().container.zoomBy(1f / zoom)
    }

    /**
     * Stores the desktop-mode choice for this page's host and reloads, so the main-frame request
     * goes out again with the user agent that the choice selects.
     */
    fun setDesktopMode(enabled: Boolean) {
        val host = Uri.parse(url).host ?: return
        settings.update(host, null, null, null, enabled, null)
        reload()
    }

    /** Downloads the current page through the download repository, with this tab's cookies. */
    fun savePage() {
        val view = getController()
        downloadRepository.save(url, view.getCookieManager().getCookie(url))
    }

    /** Shows the page's main text alone, in a plain readable column. */
    fun enterReaderMode() {
        val view = getController()
        readerMode = true
        view.logEvent("reader") { view.webView.evaluateJavascript(READER_SCRIPT, null) }
    }

    /** Leaves reader mode by loading the page again as it is. */
    fun exitReaderMode() {
        readerMode = false
        reload()
    }

    fun goBack() {
        if (summarize) {
            // A shown summary consumes this back press
            summarize = false
            return
        }

        val view = getController()

        if (view.webView.canGoBack()) {
            view.logEvent("back") { view.webView.goBack() }
        } else if (parentId != null) {
            events.onCloseWindow(tabId)
        }
    }

    fun openExternal(url: String) {
        val context = getController().context
        val intent = try { Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME) } catch (e: URISyntaxException) { return }
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        val packageManager = context.packageManager

        val apps = packageManager.queryIntentActivities(intent, 0)

        when {
            apps.size == 1 -> {
                context.startActivity(intent)
            }

            apps.size > 1 -> {
                val chooser = Intent.createChooser(intent, "Open in App")
                context.startActivity(chooser)
            }

            else -> {
                intent.getStringExtra("browser_fallback_url")
                    ?.takeIf(IntentUrlLoadingCallback::isWebUrl)
                    ?.let { url ->
                        getController().loadUrl(url)
                    }
            }
        }
    }

    /**
     * Called when this tab becomes inactive — saves state and resets progress/search.
     */
    fun onPause() {
        val view = getController()
        view.logEvent("onPause") { view.webView.onPause() }

        if (!incognito) {
            lifecycleScope.launch { saveState() }
        }

        // Always reset progress and search state when deselecting
        progress = 1f
        reloading = false

        // Clear search state
        finding = false
        searchMatch = 0 to -1
    }

    fun reload() =
        getController().let { view ->
            if (view.webView.url != null) {
                reloading = true
                view.logEvent("reload") { view.webView.reload() }
            }
        }

    /**
     * Called when this tab becomes active — resumes the view and notifies [events] after a short delay.
     */
    fun onResume() {
        val view = getController()
        view.logEvent("onResume") { view.webView.onResume() }
        visualStateComplete = false
        lifecycleScope.launch {
            delay(timeMillis = 500)
            events.onVisualStateComplete(tabId)
        }
    }

    fun openTranslated() {
        val uri = Uri.parse(url)
        uri.host
            ?.let { host ->
                host.replace("-", "--").replace(".", "-") + ".translate.goog"
            }?.let { subdomain ->
                uri
                    .buildUpon()
                    .scheme("https")
                    .authority(subdomain)
                    .appendQueryParameter("_x_tr_sl", "auto")
                    .appendQueryParameter(
                        "_x_tr_tl",
                        Locale.forLanguageTag(AppPreferences.preferredLocale).toLanguageTag(),
                    )
                    .build()
                    .toString()
            }?.let { translateUrl ->
                getController().loadUrl(translateUrl)
            }
    }

    /**
     * Leaves a translated page: loads the original address that the translation proxy's host
     * ("example-com.translate.goog") stands for, without the proxy's "_x_tr_" parameters.
     */
    fun openOriginal() {
        val uri = Uri.parse(url)
        val host = uri.host?.takeIf { it.endsWith(".translate.goog") } ?: return
        val original = host.removeSuffix(".translate.goog")
            .replace("--", "\u0000").replace("-", ".").replace("\u0000", "-")
        val builder = uri.buildUpon().authority(original).clearQuery()
        uri.queryParameterNames.filterNot { it.startsWith("_x_tr_") }.forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        getController().loadUrl(builder.build().toString())
    }

    /**
     * Re-reads URL and navigation state from the view. When the URL matches a search engine, pairs
     * that engine with the one the user can toggle to, preferring an adjacent history entry for the
     * same query.
     */
    fun refreshState() {
        url = getController().webView.url ?: "about:blank"
        secure = url.startsWith("https:") || url.startsWith("about:")
        isTranslated = url.contains(".translate.goog")
        canGoBack = getController().webView.canGoBack()
        canGoForward = getController().webView.canGoForward()

        val engines = SearchEngineStore.settingsState.value
        browseForMeToggle =
            engines.matchUrl(url)?.let { (primary, query) ->
                val backForwardList = getController().webView.copyBackForwardList()

                val next = backForwardList.currentIndex + 1
                val forwardUrl = if (next < backForwardList.size) backForwardList.getItemAtIndex(next).url else null

                val prev = backForwardList.currentIndex - 1
                val backUrl = if (prev > -1) backForwardList.getItemAtIndex(prev).url else null

                val currentUrl = backForwardList.currentItem?.url

                val toggled = listOf(forwardUrl, backUrl, currentUrl)
                    .distinct()
                    .firstNotNullOfOrNull { lookupToggleEngine(primary, query, it) }

                primary to (
                    toggled
                        ?: if (primary == SearchEngine.BROWSE_FOR_ME) engines.defaultEngine else SearchEngine.BROWSE_FOR_ME
                    )
            }
    }

    /**
     * Returns the engine that [other] matches when it carries the same [query] but lies on the
     * other side of Browse for Me than [primary]; null otherwise.
     */
    private fun lookupToggleEngine(
        primary: SearchEngine,
        query: String,
        other: String?,
    ): SearchEngine? {
        if (other == null) return null

        val (engine, otherQuery) = SearchEngineStore.settingsState.value.matchUrl(other) ?: return null

        val browseForMe = SearchEngine.BROWSE_FOR_ME
        return if ((primary == browseForMe) != (engine == browseForMe) && query == otherQuery) engine else null
    }

    companion object {
        /** Keeps the page's article (or main part, or body) and drops its scripts and styles. */
        private const val READER_SCRIPT =
            "(function() {\n" +
                "  var main = document.querySelector('article') || document.querySelector('main') || document.body;\n" +
                "  main.querySelectorAll('script, style, nav, aside, iframe, form').forEach(function(e) { e.remove(); });\n" +
                "  document.querySelectorAll('link[rel=stylesheet], style').forEach(function(e) { e.remove(); });\n" +
                "  var html = main.innerHTML;\n" +
                "  document.body.innerHTML = '<div style=\"max-width:40em;margin:0 auto;padding:1em;font:18px/1.6 serif\">' + html + '</div>';\n" +
                "})()"

        /** Reports that the user toggled between Google and Browse for Me. */
        fun trackGoogleToggle(target: SearchEngine) {
            AnalyticsTracker.trackEvent("mobile_browse_for_me_google_toggled", "toggled_to" to target.idSlug)
        }
    }
}
