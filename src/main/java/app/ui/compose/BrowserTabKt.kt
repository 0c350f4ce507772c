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
import app.browser.LocalWebCore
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
    val colors = LocalFigmaColors.current
    val webCore = LocalWebCore.current
    // Collection pauses while the lifecycle is below STARTED, so state can lag while the screen is
    // in the background.
    val state by webCore.tabState(id).collectAsStateWithLifecycle()
    BrowserBackHandler("Browser", state.canGoBack) { webCore.goBack(id) }
    io.sentry.config.b_2.c(state.backgroundColor(colors))
    val density = LocalDensity.current
    // Converted from pixels to dp; used as bottom padding only when useNavigationBarInset is true,
    // in place of the scaffold's bottom padding.
    val navigationBarHeight = with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }
    // The page is blurred while a dialog is shown on top of it.
    val blurRadius by animateDpAsState(
        targetValue = if (state.dialog == null) 0.dp else 16.dp,
        animationSpec = tween(300),
        label = "blurAnimation",
    )
    Column(
        Modifier
            .blur(blurRadius)
            .padding(bottom = if (!useNavigationBarInset) paddingValues.calculateBottomPadding() else navigationBarHeight)
    ) {
        BrowserToolbar(id, state.toolbarState)
        if (state.webView != null) {
            BrowserTheme(state.darkTheme, true) {
                WebView(state, onOpenUrl, onNavigate, webCore, id, paddingValues)
            }
        } else if (state.refreshing) {
            BrowserTheme(state.darkTheme, true) {
                FillBoxContent(state, paddingValues)
            }
        } else {
            // Fills the area behind the top padding with the page background when there is no
            // page.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(paddingValues.calculateTopPadding())
                    .background(state.backgroundColor(colors), RectangleShape)
            )
            // weight(1f) gives this box the rest of the column; matchParentSize lets the overlay
            // cover it without changing its size.
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(state.backgroundColor(colors), RectangleShape)
            ) {
                if (showTabOverlay) {
                    TabOverlay(id, onTabSelected, paddingValues, Modifier.matchParentSize())
                }
            }
        }
    }
    // Drawn after the Column so it sits above the page; skipped only when the tab overlay is shown
    // and covers this tab.
    if (!showTabOverlay || !state.coveredByTabOverlay) {
        ToolbarOverlay(state.toolbarState, Modifier.fillMaxSize())
    }
}
