package app.ui.compose

import android.os.Build
import app.browser.LocalAppState
import app.search3.SettingsGraphHost
import app.web.WebActionFunction
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.navigation.NavHostController
import app.search2.ArcCallbacks
import app.search2.ArcView
import app.search2.ChromeView
import app.search2.SearchView
import app.navigation.Navigator

/**
 * The main screen: the bottom bar over the open tab, and the search sheet or the tab's chrome
 * panel above both while the view has one. Scrolling the page collapses the bar ([toolbarState]).
 */
@Composable
fun ViewHostContent(
    modifier: Modifier?,
    scopedState: ScopedState,
    view: ArcView,
    navController: NavHostController,
    callbacks: ArcCallbacks,
    eventHandler: ViewEventHandler,
    toolbarState: DirectionalExitScrollBehavior,
    sheetState: SheetState,
) {
    // Unless a move is animating, the library-to-browser progress follows the view whenever the
    // browser comes or goes.
    LaunchedEffect(view.browser != null) {
        if (!eventHandler.progress.isRunning) eventHandler.progress.snapTo(if (view.browser != null) 1f else 0f)
    }
    // Dragging the bar sideways moves to the neighbouring tab, whose preview slides in meanwhile.
    val gestureState = rememberGestureNavigationState(
        { callbacks.onStartGestureNavigation() },
        { forward -> callbacks.onGestureNavigation(forward) },
        { callbacks.onResetGestureNavigation() },
    )
    Box((modifier ?: Modifier).fillMaxSize()) {
        Scaffold(
            modifier = Modifier.nestedScroll(toolbarState.nestedScrollConnection),
            bottomBar = {
                BrowserBottomBar(
                    view.browser?.id,
                    eventHandler.progress.value,
                    view.bar.thumbnails,
                    scrollBehavior = toolbarState,
                    gestureState = gestureState,
                    // While a tab shows, the search button edits its search (query or address).
                    onOpenSearch = { if (view.browser != null) callbacks.onEditSearch() else callbacks.onOpenSearch() },
                    onOpenLibrary = { callbacks.onOpenLibrary() },
                    onOpenChrome = { callbacks.onOpenChrome() },
                    openSettings = { navController.navigate("Settings") },
                )
            },
            snackbarHost = { SnackbarHost(rememberSnackbarHostState()) },
        ) { padding ->
            val browser = view.browser
            if (browser != null) {
                // The shown tab resumes, which builds its WebView on first use.
                val appState = LocalAppState.current
                LaunchedEffect(browser.id) { appState.eventHandler(browser.id) { WebActionFunction(1)(it) } }
                renderTab(
                    browser.id,
                    false,
                    padding,
                    false,
                    // A tap on a Browse for Me page's query edits it.
                    { callbacks.onEditSearch() },
                    { url -> callbacks.onNewSearch(url) },
                    { id -> callbacks.onWillBrowse(id) },
                )
                // A drag to the right moves forward, to the next tab (right); to the left, back (left).
                GestureNavigationSheet(browser.right, browser.left, gestureState, padding)
            } else {
                val library = view.library
                if (library != null) LibraryCards(library, padding, callbacks, navController)
            }
        }
        // The settings pages show over the main screen; their graph's "Root" shows nothing. What a
        // page hands out is an archived tab to reopen or an address (a link, a synced tab) to open.
        SettingsGraphHost(navController, { if (it is String) callbacks.onNewSearch(it) else callbacks.onUnarchive(it) }, { callbacks.onDeleteArchived(it) }, callbacks.onClearData)
        val sheet = view.sheet
        LaunchedEffect(sheet != null) {
            if (sheet != null) sheetState.show()
        }
        // A search submitted in the sheet is held as a draft (created): the sheet closes and the
        // screen moves to the browser, whose end commits the draft.
        val drafted = (sheet as? SearchView)?.created == true
        LaunchedEffect(drafted) {
            if (drafted) {
                sheetState.dismiss()
                scopedState.launch { eventHandler.handle(Transition.AnimateToBrowser) }
            }
        }
        // The sheet closes when the core asks (an edited search opened in the shown tab).
        LaunchedEffect(view.libraryToBrowser) {
            view.libraryToBrowser.requests.collect { if (it == Navigator.Request.CloseSheet && sheetState.isVisible()) sheetState.dismiss() }
        }
        if (sheet is SearchView) {
            sheetState.onDismiss = { callbacks.onDismissedSheet() }
            // Back closes the sheet before anything below it.
            BackHandler { sheetState.dismiss() }
            // The private-tab look (hero title, dark field) is the incognito sheet's.
            SearchScreen(
                sheet.query,
                sheet.incognito,
                sheet.topSuggestions,
                true,
                sheet.suggestions,
                callbacks.onQueryChange,
                callbacks.onDismissSuggestionUrl,
                callbacks.onQueryChange,
                { query -> callbacks.onSearch(query) },
                { query -> callbacks.onSecondarySearch(query) },
                { sheetState.dismiss() },
                callbacks.onIncognito,
                Modifier.align(Alignment.BottomCenter),
            )
        }
        if (sheet is ChromeView) {
            // The shown tab's chrome panel; its settings row puts the tab's site settings in its
            // place, and back from those returns to the panel.
            var siteSettings by remember(sheet.id) { mutableStateOf(false) }
            if (siteSettings) {
                // "All settings" opens the settings pages in the panel's place.
                val openSettings: () -> Unit = {
                    navController.navigate("Settings")
                    callbacks.onDismissedSheet()
                }
                SettingsScreenContent(sheet.id, { siteSettings = false }, openSettings, PredictiveBackProgressReference(0, sheetState), Modifier.align(Alignment.BottomCenter))
            } else {
                TopBarContent(sheet.id, { callbacks.onDismissedSheet() }, { siteSettings = true }, PredictiveBackProgressReference(0, sheetState), Modifier.align(Alignment.BottomCenter))
            }
        }
        // The voice overlay shows over everything while recognition listens.
        VoiceToSearch(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S, Modifier)
    }
}
