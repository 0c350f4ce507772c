/*
 * Turns archive updates into snackbars. collect subscribes to the store's archive flow with a
 * fresh SnackbarEmitter, which builds a message and an optional action label from each entry's
 * status. It then launches a SnackbarLauncher in the caller's scope. Each emitter keeps the job of
 * its last snackbar and cancels it before launching the next, so only the newest entry's snackbar
 * coroutine stays active.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.browser.ArchiveEntry
import app.browser.ArchiveStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SnackbarHostCollector(
    private val archiveStore: ArchiveStore,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState
) {

    inner class SnackbarEmitter(
        private val scope: CoroutineScope
    ) : FlowCollector<ArchiveEntry> {
        // Snackbar job of the previous entry, cancelled when a new entry arrives
        private var job: Job? = null

        override suspend fun emit(value: ArchiveEntry) {
            val archive = value
            val label: String = archive.fileName
            // Status ordinals 0 to 3 each pick their own string formatted with the file name; any
            // later ordinal throws.
            val msg = when (archive.status.ordinal) {
                0 -> context.getString(
                    2131689598,
                    label
                )
                1 -> context.getString(
                    2131689595,
                    label
                )
                2 -> context.getString(
                    2131689597,
                    label
                )
                3 -> context.getString(
                    2131689596,
                    label
                )
                else -> throw NoWhenBranchMatchedException()
            }
            // Only ordinals 0 and 2 get an action label, and the others pass null.
            val actionLabel = when (archive.status.ordinal) {
                0 -> context.getString(2131689593)
                2 -> context.getString(2131689594)
                else -> null
            }
            job?.cancel()
            job = scope.launch(
                block = SnackbarLauncher(
                    snackbarHostState, msg, actionLabel, archive, archiveStore, null
                )
            )
        }
    }

    /**
     * Suspends for as long as the archive flow runs, handling entries one at a time in arrival
     * order.
     */
    suspend fun collect(scope: CoroutineScope) {
        archiveStore.observeArchives()
            .collect(SnackbarEmitter(scope))
    }
}
