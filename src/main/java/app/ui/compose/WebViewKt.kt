/*
 * Hosts one tab's web view, looked up by id, inside Compose. It collects that tab's state in a
 * lifecycle-aware way and finds the already-created view, and it draws nothing until that view
 * exists. An AndroidView builds the container and re-attaches the view with fresh state on each
 * update, then releases it on removal. An error card, find bar, intent dialog and context menu are
 * layered over the page, each driven by a field of the tab state.
 */
package app.ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.browser.LocalAppState
import app.browser.LocalViewFinder
import app.browser.webview.NestedWebView
import app.browser.webview.ShowIntentDialog
import app.browser.webview.WebErrorView
import app.menu.ContextMenu
import app.search2.MiscActionHandler
import app.search2.PageActionHandler
import app.search2.WebActionHandler

@Suppress("OPT_IN_USAGE")
@Composable
public fun WebViewHost(
  id: String,
  action: (Any?) -> Any?,
  paddingValues: PaddingValues,
  modifier: Modifier,
) {
  val state = LocalAppState.current
  val webState = state.observeState(id).collectAsStateWithLifecycle().value
  val view = LocalViewFinder.current.findView(id)
  // A missing view ends composition here, so an AndroidView shown earlier leaves composition and
  // its onRelease runs.
  if (view == null) return
  // Leaving the tab draws it into its preview (an incognito tab keeps none).
  if (!webState.incognito) keepViewState(id, webState.previewLayer)
  val c = LocalContext.current
  val density = LocalDensity.current
  val colors = LocalBrowserColors.current
  // Shrinks the page to 96% over 300 ms while a long-click menu is open, and back to full size
  // when it closes; only the AndroidView is scaled, not the overlays.
  val scale by animateFloatAsState(
    targetValue = if (webState.longClickMenu != null) 0.96f else 1.0f,
    animationSpec = tween(300),
    label = "scaleAnimation",
  )
  // Follow the keyboard at the bottom, minus the padding the parent already applies there.
  Box(
    modifier =
      modifier.windowInsetsPadding(
        WindowInsets.ime
          .only(WindowInsetsSides.Bottom)
          .exclude(WindowInsets(bottom = paddingValues.calculateBottomPadding()))
      ),
  ) {
    // The factory runs once per entry into composition, so the context, density, colors and
    // padding are read only then; update runs on recomposition and hands the current view and
    // state to attachWebView.
    AndroidView(
      factory = {
        createWebViewContainer(id, c, density, colors, paddingValues)
      },
      modifier = Modifier.scale(scale),
      onRelease = { container ->
        releaseWebViewContainer(id, container)
      },
      update = { container ->
        attachWebView(container, view, webState, state, id)
      },
    )
    // A failed load shows the error card over the page.
    webState.error?.let { WebErrorView(it, Modifier.matchParentSize()) }
    // Hidden while an error card is shown.
    if (webState.finding && webState.error == null) {
      FindBarContent(
        webState.findingQuery,
        webState.findCount,
        { state.findInPage(id, it) },
        { state.eventHandler(id) { WebActionHandler(5)(it) } },
        { state.eventHandler(id) { PageActionHandler(3)(it) } },
        {
          // Closing the bar leaves find mode and clears the highlighted matches on the
          // controller's web view.
          state.eventHandler(id) { core ->
            core.finding = false
            core.getController().webView.clearMatches()
          }
        },
        Modifier.align(Alignment.BottomCenter),
      )
    }
    // Copied to a local so the null check smart-casts it.
    val intentUrl = webState.intentUrl
    if (intentUrl != null) {
      ShowIntentDialog(id, intentUrl)
    }
    val contextMenu = webState.longClickMenu
    if (contextMenu != null) {
      // Only a NestedWebView reports where it was touched; any other view anchors the menu at the
      // origin.
      val lastTouchPosition = (view as? NestedWebView)?.lastTouchPositionInPx
      ContextMenu(
        action,
        contextMenu,
        { state.eventHandler(id) { MiscActionHandler(2)(it) } },
        lastTouchPosition ?: Offset(0f, 0f),
      )
    }
  }
}
