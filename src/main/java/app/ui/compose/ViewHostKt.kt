/*
 * Sets up the Compose host for an ArcView. It remembers navigation, sheet and toolbar state, and
 * feeds the view's library-to-browser transitions into a ViewEventHandler. It then renders
 * ViewHostContent inside BrowserTheme, using dark colors when the picker state's light/dark
 * setting says so.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import app.search2.ArcCallbacks
import app.search2.ArcView
import app.picker.PickerState

@Suppress("OPT_IN_USAGE")
@Composable
public fun ViewHost(
  view: ArcView,
  callbacks: ArcCallbacks,
  modifier: Modifier? = Modifier,
) {
  val navController = rememberNavController()
  val events = view.libraryToBrowser.transitions
  // Keyed on the transitions object, like the effect below, so a new object yields a new handler
  // and bind restarts with it, cancelling the old coroutine.
  val eventHandler = remember(events) {
    ViewEventHandler(callbacks.onFinishAnimatingToBrowser, callbacks.onFrame)
  }
  LaunchedEffect(events) {
    eventHandler.bind(events)
  }
  val scope = rememberCoroutineScope()
  val scopedState = remember { ScopedState(scope) }
  val sheetState = rememberSheetState()
  val toolbarState = rememberToolbarState()
  // Navigation is synced again only when the sheet comes or goes: a shown sheet pops the pages
  // above the main screen back to "Root".
  LaunchedEffect(view.sheet != null) {
    // Skipped while the controller has no back stack entry yet.
    if (view.sheet != null && navController.currentBackStackEntry != null) {
      navController.popBackStack("Root", false)
    }
  }
  BrowserTheme(PickerState.currentState().lightDark.isDarkTheme()) {
    ViewHostContent(
      modifier,
      scopedState,
      view,
      navController,
      callbacks,
      eventHandler,
      toolbarState,
      sheetState,
    )
  }
}
