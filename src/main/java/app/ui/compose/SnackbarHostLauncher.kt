/*
 * Listens to a link source's event flow and, on every event, shows an app-link snackbar for the
 * link the source currently holds. The events carry no data, so the link is read at emit time, and
 * a null link shows nothing.
 */
package app.ui.compose

import android.app.Activity
import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.links.LinkSource
import kotlinx.coroutines.flow.FlowCollector

/**
 * The context must be an Activity, since the collector casts it to one.
 */
class SnackbarHostLauncher(private val flow: LinkSource, private val motion: SnackbarHostState, private val context: Context) {
    suspend fun launch() {
        flow.events().collect(SnackbarCollector(motion, context, flow))
    }

    class SnackbarCollector(
        private val motion: SnackbarHostState,
        private val context: Context,
        private val source: LinkSource
    ) : FlowCollector<Unit> {

        override suspend fun emit(unit: Unit) {
            // The offer shows over the activity the context stands for.
            source.current?.let { link -> showAppLinkSnackbar(motion, link, context as Activity) }
        }
    }
}
