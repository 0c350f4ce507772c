/*
 * Composable body for the browser screen. It reads the overlay state from LocalOverlayState and
 * builds the scaffold with a nested-scroll modifier, a bottom bar, a snackbar host, a floating
 * button and a body. It then adds the optional sheet overlay and finally the dialogs, all emitted
 * after the scaffold. The same callbacks, uiState, scrollBehavior, toolbarState, pageState and
 * navController feed both the bottom bar and the body, and uiState alone decides whether the
 * overlay appears and what the prompts receive.
 */
package app.ui.compose

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.search2.ArcCallbacks
import app.search2.BrowserUiState
import app.search2.SearchView
import app.search3.NavigationDialogs
import app.search3.NoticeDialog

/**
 * Screen content: the scaffold, the search sheet overlay and the dialogs shown above them.
 */
class SheetScreenLambda(
    val modifier: Modifier,
    val scrollBehavior: BarScrollBehavior,
    val uiState: BrowserUiState,
    val navController: p2.E_2,
    val callbacks: ArcCallbacks,
    val pageState: PageState,
    val toolbarState: ToolbarState,
    val snackbarHostState: U.E2_2
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Runs unless bits 0-1 of changed equal 2 while the composer is skipping.
        if ((changed and 0x3) != 0x2 || !composer.skipping) {
            val overlay = composer.consume(LocalOverlayState) as OverlayState
            io.sentry.config.b_2.c(overlay.controller, composer, 0)
            // Attaches the scroll behavior's connection so nested scrolling inside the scaffold
            // reaches it.
            val scaffoldModifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection, null)
            val bottomBar = composableLambda(
                composer, 1999143586, true,
                ScaffoldBottomBar(callbacks, uiState, scrollBehavior, toolbarState, pageState, navController)
            )
            val snackbarHost = composableLambda(
                composer, -2010687807, true,
                ScaffoldSnackbarHost(0, snackbarHostState, overlay)
            )
            val floatingActionButton = composableLambda(
                composer, -1725551904, true,
                ScaffoldFab(uiState, toolbarState, scrollBehavior)
            )
            Scaffold(
                scaffoldModifier, null, bottomBar, snackbarHost, floatingActionButton, 0, q0.z_2.i, 0L, null,
                composableLambda(
                    composer, 681893656, true,
                    ScaffoldBody(callbacks, uiState, scrollBehavior, toolbarState, pageState, navController)
                ),
                composer, 806907264, 418
            )

            val sheet = uiState.sheet
            // The replace group keeps the dialogs' slots in place whether or not the overlay is
            // emitted.
            composer.startReplaceGroup(765667987)
            if (sheet != null) {
                // A SearchView decides modality itself; any other sheet type uses the modalSheets
                // setting from config.
                val modal = if (sheet is SearchView) sheet.modal else uiState.config.modalSheets
                OverlayHost(
                    modal, false,
                    composableLambda(composer, 1679220610, true, BranchLambda(sheet, callbacks, navController, 0)),
                    composer, 384, 2
                )
            }
            composer.endReplaceGroup()

            NavigationDialogs(
                navController,
                callbacks.primaryAction,
                callbacks.secondaryAction,
                callbacks.tertiaryAction,
                callbacks.dialogAction,
                null, composer, 0
            )
            // Receives uiState.account == null, which is true only when there is no account.
            AccountPrompt(0, composer, null, uiState.account == null)
            NoticeDialog(0, composer, null, uiState.notice)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
