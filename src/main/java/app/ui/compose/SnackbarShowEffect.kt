package app.ui.compose

import androidx.compose.material3.SnackbarHostState
import app.browser.ArchiveEntry
import app.browser.ArchiveStore
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the block without running it; the snackbar shows only when a caller runs it in a
 * coroutine.
 */
fun SnackbarShowEffect(
    snackbarHostState: SnackbarHostState,
    message: String,
    actionLabel: String,
    entry: ArchiveEntry,
    downloadRepository: ArchiveStore
): suspend CoroutineScope.() -> Unit = {
    showDownloadSnackbar(snackbarHostState, message, actionLabel, entry, downloadRepository)
}
