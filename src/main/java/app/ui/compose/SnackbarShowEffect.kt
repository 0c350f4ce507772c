package app.ui.compose

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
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
    actionLabel: String?,
    entry: ArchiveEntry,
    downloadRepository: ArchiveStore
): suspend CoroutineScope.() -> Unit = {
    showDownloadSnackbar(snackbarHostState, message, actionLabel, entry, downloadRepository)
}

/**
 * The block SnackbarHostCollector launches for one download entry; the last argument (the
 * compiled lambda's continuation slot) is not used.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SnackbarLauncher(
    snackbarHostState: SnackbarHostState,
    message: String,
    actionLabel: String?,
    entry: ArchiveEntry,
    downloadRepository: ArchiveStore,
    completion: Any?,
): suspend CoroutineScope.() -> Unit = SnackbarShowEffect(snackbarHostState, message, actionLabel, entry, downloadRepository)

/**
 * Shows a download's snackbar; its action (offered only with [actionLabel]) cancels a download
 * that is still running and opens any other.
 */
suspend fun showDownloadSnackbar(
    snackbarHostState: SnackbarHostState,
    message: String,
    actionLabel: String?,
    entry: ArchiveEntry,
    downloadRepository: ArchiveStore,
) {
    if (snackbarHostState.showSnackbar(
            message,
            actionLabel = actionLabel,
            withDismissAction = true,
            duration = SnackbarDuration.Long,
        ) != SnackbarResult.ActionPerformed
    ) {
        return
    }
    if (entry.status == ArchiveEntry.Status.Started) downloadRepository.delete(entry) else downloadRepository.open(entry)
}
