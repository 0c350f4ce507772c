package app.ui.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.browser.LocalAppState
import app.browser.WebState

/** The tab's toolbar above the page: the Browse for Me / search engine toggle of a search page. */
@Composable
fun BrowserToolbar(id: String, toolbarState: DirectionalExitScrollBehavior) {
    val state = LocalAppState.current.observeState(id).collectAsStateWithLifecycle().value
    // Only a search results page has a toggle; other pages show no toolbar.
    if (state.browseForMeToggle == null) return
    Box(Modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
        BrowseForMeToggle(id, toolbarState)
    }
}

/** Over the page: the status bar's band in the palette background, fading in as the toolbar collapses. */
@Composable
fun ToolbarOverlay(toolbarState: DirectionalExitScrollBehavior, modifier: Modifier) {
    val background = LocalBrowserColors.current.background
    Box(modifier) {
        Box(
            Modifier
                .fillMaxWidth()
                .windowInsetsTopHeight(WindowInsets.statusBars)
                .background(background.copy(alpha = toolbarState.progress())),
        )
    }
}

/** A tab with no page shown: its stored preview; tapping it selects the tab. */
@Composable
fun TabOverlay(id: String, onTabSelected: (String) -> Unit, paddingValues: PaddingValues, modifier: Modifier) {
    val state = LocalAppState.current.observeState(id).collectAsStateWithLifecycle().value
    WebPreview(
        state.previewLayer,
        modifier.clickable { onTabSelected(id) },
        -paddingValues.calculateTopPadding(),
    )
}

/** The page's colour filling the tab while it reloads without a view. */
@Composable
fun FillBoxContent(state: WebState, paddingValues: PaddingValues) {
    Box(
        Modifier
            .fillMaxSize()
            .padding(bottom = paddingValues.calculateBottomPadding())
            .background(state.resolveColor(LocalBrowserColors.current)),
    )
}

/** Keeps the status bar's icons readable over [color]: dark icons on a light colour, light on a dark one. */
@Composable
@JvmName("StatusBarColorEffect")
fun StatusBarColorEffect(color: Color) {
    val view = LocalView.current
    SideEffect {
        val window = (view.context as? Activity)?.window ?: return@SideEffect
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = color.luminance() > 0.5f
    }
}
