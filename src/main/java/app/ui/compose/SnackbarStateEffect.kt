package app.ui.compose

import android.app.Activity
import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.browser.AppLinkSnackbar
import app.browser.AppState
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Collects the [AppLinkSnackbar] events of [AppState.appLinkSnackbars] and shows an
 * action snackbar for each of them.
 */
suspend fun SnackbarStateEffect(
    appState: AppState,
    snackbarState: SnackbarHostState,
    context: Context
) {
    // Each snackbar is shown to completion before the next event is collected, so suggestions
    // queue and never overlap.
    appState.getEvents().filterIsInstance(AppLinkSnackbar::class).collect { snackbar ->
        val activity = context as Activity
        // Requires context to be an Activity.
        showAppLinkSnackbar(snackbarState, snackbar, activity)
    }
}
