/*
 * Holds one Composable call's arguments so the runtime can run it again on recomposition. Kind 0
 * targets ViewHost, and any other value targets SyncLoginNavigation.Content.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.search2.BrowserCallbacks
import app.search2.BrowserView
import app.search2.OwnerBoundCombiner
import app.search3.SyncLoginNavigation

/** Restart lambda that recomposes [ViewHost] or [SyncLoginNavigation.Content], chosen by [kind]. */
internal class ScreenContentLambda(
    private val target: Any,
    private val callbacks: Any,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * The flags used come from construction, not from changed. The or 1 sets the lowest bit, so 6
     * becomes 7, before updateChangedFlags adjusts them.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // target and callbacks must suit kind, or these casts throw ClassCastException.
            0 -> ViewHost(
                target as BrowserView,
                callbacks as BrowserCallbacks,
                modifier,
                composer,
                updateChangedFlags(changedFlags or 1),
            )
            else -> SyncLoginNavigation.Content(
                target as NavController,
                callbacks as OwnerBoundCombiner,
                modifier,
                composer,
                updateChangedFlags(changedFlags or 1),
            )
        }
    }
}
