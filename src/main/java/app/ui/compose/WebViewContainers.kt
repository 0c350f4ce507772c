package app.ui.compose

import android.content.Context
import android.os.Build
import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.browser.AppState
import app.browser.WebState

/**
 * Builds the refresh layout that holds a tab's WebView: the spinner starts below the top padding,
 * takes the palette's indicator colour and triggers after a 160 dp pull.
 */
internal fun createWebViewContainer(
    id: String,
    context: Context,
    density: Density,
    colors: FigmaColors,
    paddingValues: PaddingValues,
): WebViewContainer {
    val refreshLayout = WebViewContainer(context)
    refreshLayout.tag = id
    refreshLayout.setTopPadding(with(density) { paddingValues.calculateTopPadding().toPx() }.toInt())
    refreshLayout.setColorSchemeColors(colors.accentBlue.toArgb())
    refreshLayout.setDistanceToTriggerSync(with(density) { 160.dp.toPx() }.toInt())
    if (Build.VERSION.SDK_INT >= 29) refreshLayout.isForceDarkAllowed = true
    return refreshLayout
}

/** Takes the tab's WebView out of the container that leaves the screen, so another can hold it. */
internal fun releaseWebViewContainer(id: String, container: WebViewContainer) {
    container.setOnRefreshListener(null)
    container.setWebView(null)
}

/**
 * Puts the tab's WebView in the container and keeps the spinner in step with the tab: a pull
 * reloads the tab, and the spinner shows while it is refreshing.
 */
internal fun attachWebView(container: WebViewContainer, view: View, webState: WebState, state: AppState, id: String) {
    container.setWebView(view)
    container.setOnRefreshListener { state.eventHandler(id) { it.reload() } }
    container.isRefreshing = webState.refreshing
}
