package app.ui.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.browser.LocalAppState
import app.browser.ui.SearchScreen as BrowseForMeScreen
import app.search3.SearchEngine
import app.summarize.DetailSections
import app.ui.navigation.BrowserBackHandler

/**
 * Shows one tab: its WebView when it has one, a fill placeholder while refreshing, and otherwise
 * plain background boxes that can host the tab overlay.
 */
@Composable
fun renderTab(
    id: String,
    showTabOverlay: Boolean,
    paddingValues: PaddingValues,
    useNavigationBarInset: Boolean,
    onOpenUrl: () -> Unit,
    onNavigate: (String) -> Unit,
    onTabSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalBrowserColors.current
    val webCore = LocalAppState.current
    // Collection pauses while the lifecycle is below STARTED, so state can lag while the screen is
    // in the background.
    val state by webCore.observeState(id).collectAsStateWithLifecycle()
    BrowserBackHandler("Browser", state.canGoBack) { webCore.eventHandler(id) { it.goBack() } }
    StatusBarColorEffect(state.resolveColor(colors))
    // The toolbar's collapse state, shared by the toolbar and its overlay.
    val toolbarState = rememberToolbarState()
    val density = LocalDensity.current
    // Converted from pixels to dp; used as bottom padding only when useNavigationBarInset is true,
    // in place of the scaffold's bottom padding.
    val navigationBarHeight = with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }
    // The page is blurred while a dialog (the open-in-app prompt) is shown on top of it.
    val blurRadius by animateDpAsState(
        targetValue = if (state.intentUrl == null) 0.dp else 16.dp,
        animationSpec = tween(300),
        label = "blurAnimation",
    )
    Column(
        Modifier
            .blur(blurRadius)
            .padding(bottom = if (!useNavigationBarInset) paddingValues.calculateBottomPadding() else navigationBarHeight)
    ) {
        BrowserToolbar(id, toolbarState)
        // A Browse for Me tab shows its answer page in place of the (blank) page.
        val browseForMeQuery = state.browseForMeQuery
        if (browseForMeQuery != null) {
            // A result opens as a tab, and so does a follow-up query (as a Browse for Me search);
            // reloading the tab asks for the answer again.
            BrowseForMeScreen(
                browseForMeQuery,
                state.refreshing,
                onOpenUrl,
                onNavigate,
                { query -> onNavigate(SearchEngine.buildSearchUrl(SearchEngine.BROWSE_FOR_ME.resultsUrl, query, null)) },
                paddingValues.calculateTopPadding(),
                Modifier.weight(1f),
            )
        } else if (state.hasWebView) {
            BrowserTheme(LocalDarkTheme.current, true) {
                WebViewHost(id, { url -> onNavigate(url as String) }, paddingValues, Modifier)
            }
        } else if (state.refreshing) {
            BrowserTheme(LocalDarkTheme.current, true) {
                FillBoxContent(state, paddingValues)
            }
        } else {
            // Fills the area behind the top padding with the page background when there is no
            // page.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(paddingValues.calculateTopPadding())
                    .background(state.resolveColor(colors), RectangleShape)
            )
            // weight(1f) gives this box the rest of the column; matchParentSize lets the overlay
            // cover it without changing its size.
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(state.resolveColor(colors), RectangleShape)
            ) {
                if (showTabOverlay) {
                    TabOverlay(id, onTabSelected, paddingValues, Modifier.matchParentSize())
                }
            }
        }
    }
    // Drawn after the Column so it sits above the page; skipped only when the tab overlay is shown
    // and covers this tab (no page and no reload under way).
    if (!showTabOverlay || (state.hasWebView || state.refreshing)) {
        ToolbarOverlay(toolbarState, Modifier.fillMaxSize())
    }
    // The page's summary shows over it while the tab summarizes; back leaves it.
    if (state.summarize) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(bottom = paddingValues.calculateBottomPadding())
                .background(colors.browseForMeContainerTop)
        ) {
            DetailSections.showSummary(state.url, paddingValues.calculateTopPadding().value, Modifier.fillMaxSize())
        }
    }
}
