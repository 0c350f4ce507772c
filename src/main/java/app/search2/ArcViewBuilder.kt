/*
 * ArcViewBuilder holds the mutable state of the search bar, library, browser and search sheet, and
 * turns it into a fresh ArcView each time build() is called. Coroutines started in init copy
 * repository flows into plain fields, so build() reads their latest values synchronously. Actions
 * such as setQuery, submitSearch, addToHistory and resetToHome change those fields. setQuery calls
 * updateSuggestions, whose history results come back through the ArcCallbacks that browserProvider
 * supplies. Navigation goes through navigator via notifier, and screen transitions are emitted on
 * eventLogger.transitions.
 */
package app.search2

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LifecycleCoroutineScope
import app.bookmarks.BookmarkStore
import ai.VertexGenerator as CloneableBookmarkRepository
import app.browser.HistoryItem
import app.browser.Pin
import app.browser.HistoryRepositoryImpl
import app.browser.ImageRepositoryImpl
import app.browser.MatchHistoryCoroutine
import app.browser.PinRepositoryImpl
import app.browser.WebCore
import app.browser.WebRepository
import app.browser.WebStub
import app.navigation.Navigator
import app.search3.AppPreferences
import app.search3.SearchEngine
import app.service.AnalyticsTracker
import app.service.SpeechServiceImpl
import app.service.SuggestionApi
import app.service.TopDomain
import app.service.TopDomainCache
import app.session.SearchSource
import app.tabs.NavDeepLinkRequest
import app.transitions.EventLogger
import app.ui.compose.Transition as ArcAnimation
import app.ui.compose.ItemRegistry
import app.util.UrlUtils
import kotlinx.coroutines.launch
import limits.SizeLimit
import provider.BrowserProvider
import app.tabs.PinTabRepository as TabSearchService

class ArcViewBuilder(
    val webRepository: WebRepository,
    val deepLinks: NavDeepLinkRequest,
    val pinRepository: PinRepositoryImpl,
    val historyRepository: HistoryRepositoryImpl,
    val bookmarkRepository: CloneableBookmarkRepository,
    val cloneableImageSource: ImageRepositoryImpl,
    val speechService: SpeechServiceImpl,
    val scope: LifecycleCoroutineScope,
    val browserProvider: BrowserProvider,
    val preferences: SizeLimit,
    val tabSearchService: TabSearchService,
) : Builder<ArcView> {

    // -- The names the actions reach these parts by --
    val lifecycleScope: LifecycleCoroutineScope get() = scope
    val deepLinkRequest: NavDeepLinkRequest get() = deepLinks
    val sessionCoordinator: NavDeepLinkRequest get() = deepLinks
    val tabStore: WebRepository get() = webRepository
    val coreWorkerService: WebRepository get() = webRepository
    val tabManager: ImageRepositoryImpl get() = cloneableImageSource
    val suggestionFetcher: HistoryRepositoryImpl get() = historyRepository
    /**
     * Built once per builder from the same deep-link request that backs deepLinkRequest and
     * sessionCoordinator.
     */
    val bookmarkStore = BookmarkStore(deepLinks)
    val recentSites: CloneableBookmarkRepository get() = bookmarkRepository

    /** The callbacks TaggedAdapter bundles; read when first needed, after it has built them. */
    fun coreController(): ArcCallbacks = browserProvider()
    /**
     * Calls browserProvider on every invocation, so coroutines that read it late get whatever it
     * returns at that moment.
     */
    val configProvider: () -> ArcCallbacks = { browserProvider() }
    val eventLogger = EventLogger()
    /**
     * The selection is passed as a lambda, so the navigator reads selectedItem when it needs it
     * rather than the value at construction.
     */
    val navigator = Navigator(webRepository, eventLogger.requests) { selectedItem }

    // -- Mutable state --
    val updateListener: (String, (WebCore) -> Unit) -> Unit = webRepository.eventHandler
    var suggestionsEnabled: Boolean = true
    val recentQueries = ArrayList<String>()
    /** The cards in library order, as startup restores them. */
    val tabIds: ArrayList<String> get() = recentQueries
    val seenItems = mutableSetOf<String>()
    var usingLibrary = true

    /**
     * Runs the given block with navigator as its receiver, as in notifier { closeSheet() }.
     */
    val notifier: (Navigator.() -> Unit) -> Unit = { action -> navigator.action() }

    // -- Suggestion state --
    var searchSuggestions: List<String> = emptyList()
    var siteSuggestions: List<HistoryItem> = emptyList()
    /**
     * Typed Any but only ever assigned a List; build() casts it back to List<TopDomain>.
     */
    var topSuggestions: Any = emptyList<Any>()
    var currentQuery: TextFieldValue = TextFieldValue()

    // -- Tab navigation state --
    var tabOrder: List<String>? = null

    // -- Sheet-related state --
    var activeTab: WebStub? = null
    var sheetVisible = false
    var libraryVisible = false
    var draftTab: WebStub? = null
    var awaitingDraft = false
    var pinnedUrl: String? = null
    var selectedItem: String? = null

    // ---------------------------------------------------------------------------
    // Initialization sequence (Coroutine-based)
    // ---------------------------------------------------------------------------

    init {
        // These four collectors only mirror flow values into fields, so they start before the core
        // coroutines below that act on that state.
        scope.launch { webRepository.tabIds.collect { tabOrder = it } }
        scope.launch { webRepository.activeTab.collect { activeTab = it } }
        scope.launch { deepLinkRequest.sheetVisible.collect { sheetVisible = it } }
        scope.launch { suggestionFetcher.pinnedUrl.collect { pinnedUrl = it } }
        // The core's own coroutines: startup restore, page windows, voice input, suggestions.
        scope.launch(block = arcCoreStartup(this))
        scope.launch(block = arcCoreTabEvents(this))
        scope.launch(block = arcCoreVoiceInput(this))
        scope.launch(block = arcCoreSuggestions(this))
    }


    /**
     * Bar, library and browser depend on usingLibrary and selectedItem; the sheet is a SearchView
     * while sheetVisible, else a ChromeView when the library is visible with a selection, else
     * null.
     */
    override fun build(): ArcView {
        val barHistory = if (usingLibrary) {
            // Example: cards [a,b,c,d,e,f] with pinnedUrl c gives [a,b,d,e]; if the pinned card is
            // not among the first five, the result is simply [a,b,c,d].
            recentQueries.take(5).filter { it != pinnedUrl }.take(4)
        } else {
            // addToHistory puts the newest card at index 0, which this skips: [a,b,c,d,e,f]
            // becomes [b,c,d,e].
            recentQueries.drop(1).take(4)
        }
        val barView = BarView(
            thumbnails = barHistory,
            canBrowse = recentQueries.isNotEmpty(),
            incognito = isBookmarked(),
        )

        // toList() snapshots the cards, so later edits to recentQueries do not change a frame that
        // has already been built.
        val libraryView = if (!usingLibrary) null
        else LibraryView(
            cards = recentQueries.toList(),
            selected = selectedItem,
        )

        // The page counts as live only while no draft tab from submitSearch is waiting.
        val browserView = if (usingLibrary || selectedItem == null) null
        else {
            val (next, prev) = neighborsOf(selectedItem!!)
            BrowserView(
                id = selectedItem!!,
                live = draftTab == null,
                right = next,
                left = prev,
            )
        }

        // Copied into a local that shadows the field, so the branch below is chosen from one read.
        val sheetVisible = this.sheetVisible
        val sheetView: SearchState? = if (sheetVisible) {
            val queryText = currentQuery
            // Pinned entries appear only when the input is empty or starts with "http".
            val pinnedSections = if (isQueryText()) emptyList() else {
                val pinnedItems = (pinRepository.store.pins.value as List<Pin>)
                pinnedItems.map { PinnedSuggestionView(it.url, title = it.title) }
            }
            val customSections: ArrayList<SuggestionItem>
            // The interleaved order applies while typing search text, or on any input before the
            // first search ever submitted.
            if (isQueryText() || !AppPreferences.hasSearched) {
                // The first entries of each kind come first, the remaining ones follow in the same order.
                customSections = ArrayList()
                // The typed text is echoed as a suggestion only when the server list does not
                // already contain it.
                if (currentQuery.text.isNotEmpty() && currentQuery.text !in searchSuggestions) {
                    customSections.add(
                        QuerySuggestionView(
                            currentQuery.text
                        )
                    )
                }

                // Example: with the echo added, size is 1, so queryReserved and searchAccum are
                // both 0; without it, both are 1 and one server suggestion goes first.
                val queryReserved = maxOf(0, 1 - customSections.size)
                val searchAccum = maxOf(0, queryReserved - customSections.size)
                searchSuggestions.take(searchAccum).forEach {
                    customSections.add(
                        QuerySuggestionView(
                            it
                        )
                    )
                }

                // Two history hits lead only when there is text; with an empty query all history
                // falls into the tail below.
                val historyAccum = if (currentQuery.text.isNotEmpty()) 2 else 0
                siteSuggestions.take(historyAccum).forEach {
                    customSections.add(HistorySuggestionView(it.url, it.title))
                }

                (topSuggestions as List<TopDomain>).take(1).forEach {
                    customSections.add(
                        UrlSuggestionView(
                            "https://${it.domain}",
                            it.title
                        )
                    )
                }

                // Dropping queryReserved skips exactly the server suggestion that the head may
                // have taken.
                searchSuggestions.drop(queryReserved).forEach {
                    customSections.add(
                        QuerySuggestionView(
                            it
                        )
                    )
                }

                siteSuggestions.drop(historyAccum).forEach {
                    customSections.add(HistorySuggestionView(it.url, it.title))
                }

                (topSuggestions as List<TopDomain>).drop(1).forEach {
                    customSections.add(
                        UrlSuggestionView(
                            "https://${it.domain}",
                            it.title
                        )
                    )
                }
            } else {
                // After the first search, URL-like or empty input shows only history matches.
                customSections = ArrayList()
                siteSuggestions.forEach { customSections.add(HistorySuggestionView(it.url, it.title)) }
            }

            // With no activeTab, incognito comes from the card that isBookmarked() looks up.
            SearchView(
                query = queryText,
                topSuggestions = pinnedSections,
                suggestions = customSections,
                creating = activeTab != null,
                libraryScrim = activeTab != null && !usingLibrary,
                incognito = activeTab?.incognito ?: this.isBookmarked(),
                created = awaitingDraft,
            )
        } else if (libraryVisible && selectedItem != null) {
            // Reached only when the sheet is hidden.
            ChromeView(selectedItem!!)
        } else null

        // The splash flag is filled from suggestionsEnabled.
        return ArcView(barView, libraryView, browserView, sheetView, suggestionsEnabled, eventLogger)
    }



    fun clearQuery() {
        setQuery(TextFieldValue())
    }

    /**
     * Returns (next, previous) from tabOrder. Example: order [x,y,z] and y gives (z,x); x gives
     * (y,null). An unknown url, a null url or a null tabOrder gives (null,null).
     */
    fun neighborsOf(url: String?): Pair<String?, String?> {
        val index = if (url != null) tabOrder?.indexOf(url) else null
        if (index == null || index < 0) return Pair(null, null)
        return Pair(
            tabOrder?.getOrNull(index + 1),
            tabOrder?.getOrNull(index - 1),
        )
    }

    fun isQueryText(): Boolean {
        return currentQuery.text.isNotEmpty() && !currentQuery.text.startsWith("http")
    }

    /**
     * In library mode this checks the pinned card, otherwise the selected one; a missing id or
     * missing state gives false.
     */
    fun isBookmarked(): Boolean =
        (if (usingLibrary) pinnedUrl?.let { webRepository.getState(it) } else selectedItem?.let { webRepository.getState(it) })?.incognito
            ?: false

    fun addToHistory(url: String) {
        // A URL that is already present keeps its position and is not duplicated, but it is still
        // selected.
        if (url !in recentQueries) recentQueries.add(0, url)
        selectItem(url)
    }


    fun dismissItem(url: String) {
        val listener = updateListener
        // The listener is called with a no-op callback both before and after any animation
        // registered for this url in ItemRegistry.
        listener(url, { it: WebCore -> })
        val animation = ItemRegistry.registry[url]
        if (animation != null) {
            animation()
        }
        listener(url, { it: WebCore -> })
    }


    fun selectItem(url: String) {
        // Selection is limited to known cards; an unknown url clears it.
        if (url in recentQueries) selectedItem = url
        else selectedItem = null
    }

    fun setQuery(action: TextFieldValue) {
        val queryChanged = currentQuery.text != action.text
        currentQuery = action
        // Changes to selection or composition alone keep the current suggestions and start no new
        // requests.
        if (!queryChanged) return
        updateSuggestions()
    }

    fun resetToHome() {
        // The browser is closed and the selected card dismissed before the selection is cleared,
        // because dismissItem needs the id.
        notifier { closeBrowser() }
        val selected = selectedItem
        if (selected != null) {
            dismissItem(selected)
        }
        selectedItem = null
        eventLogger.transitions.tryEmit(ArcAnimation.AnimateToLibrary)
        usingLibrary = true
    }

    fun submitSearch(
        query: String, engine: SearchEngine,
        withVoice: Boolean,
    ) {
        // Use the input as a URL where possible, otherwise build a search URL from it.
        val parsedUrl = UrlUtils.toUrlOrNull(query)
        val isNavigationIntent = when {
            parsedUrl != null -> parsedUrl.toString()
            query.startsWith("about:") || query.startsWith("http://") || query.startsWith("https://") -> query
            "." in query && !query.contains(' ') -> UrlUtils.toUrlOrNull("https://$query")?.toString()
            else -> null
        }
        val navigationUrl = if (isNavigationIntent != null) {
            isNavigationIntent
        } else {
            val event = if (withVoice) SearchSource.VOICE_SEARCH else SearchSource.SEARCH
            SearchEngine.buildSearchUrl(engine.resultsUrl, query, event.key)
        }
        // A non-null result marks the navigation as a browse-for-me query; it sets the analytics
        // type and the onboarding check below.
        val host = SearchEngine.BROWSE_FOR_ME.extractQuery(navigationUrl)
        AnalyticsTracker.trackEvent("search_bar_item_selected", "type" to if (host != null) "browse_for_me" else null)
        if (!AppPreferences.hasSearched && host in recentSites.suggestions())
            AnalyticsTracker.trackEvent("mobile_onboarding_step_completed", "step" to "browse_for_me_suggested_query", "selection" to null)
        // Set after the check, so the onboarding event can fire only while no search has been
        // recorded.
        AppPreferences.hasSearched = true
        val existingTab = activeTab
        // An open activeTab is reused and pointed at the new URL instead of opening a new page.
        if (existingTab != null) {
            activeTab = null
            notifier { closeSheet() }
            val tab = existingTab.copy(url = navigationUrl)
            scope.launch { webRepository.persist(tab) }
            webRepository.updateTab(tab)
            updateListener(tab.id) { }
            // While the sheet is still showing, the tab is held as a draft (SearchView.created
            // turns true and the browser view is not live); otherwise it is added to history and
            // selected at once.
            if (sheetVisible) {
                draftTab = tab; awaitingDraft = true
            } else {
                clearQuery(); addToHistory(tab.id)
                eventLogger.transitions.tryEmit(ArcAnimation.SnapToBrowser)
            }
        } else {
            // With no tab being created, the navigator opens the URL.
            clearQuery(); notifier { openUrl(navigationUrl) }
        }
    }

    fun updateSuggestions() {
        // For search text, server suggestions are requested and top domains are matched; otherwise
        // both lists are cleared and history is matched against an empty string.
        if (isQueryText()) {
            scope.launch { SuggestionApi.requestSuggestions(currentQuery.text) }
            // Up to five top domains whose domain or title starts with the query.
            val query = currentQuery.text
            val matches = ArrayList<TopDomain>()
            // The scan keeps cache order and stops at the fifth match. Matching is a
            // case-insensitive prefix test on either domain or title.
            for (domain in TopDomainCache.topDomains) {
                if (!domain.domain.startsWith(query, ignoreCase = true) && !domain.title.startsWith(query, ignoreCase = true)) {
                    continue
                }
                matches.add(domain)
                if (matches.size == 5) {
                    break
                }
            }
            topSuggestions = matches
            scope.launch {
                val onSuggestions = configProvider().onUpdateHistory
                // The text is read when the coroutine runs, so it may differ from the text at
                // launch.
                val text = currentQuery.text
                onSuggestions(text, MatchHistoryCoroutine(text, historyRepository).run())
            }
            return
        }
        searchSuggestions = emptyList()
        topSuggestions = searchSuggestions
        scope.launch {
            val onSuggestions = configProvider().onUpdateHistory
            val text = currentQuery.text
            onSuggestions(text, MatchHistoryCoroutine("", historyRepository).run())
        }
    }
}
