/*
 * Holds two untyped arguments and a case number, and when invoked with a Composer it casts them
 * and calls one of two composables. Case 0 draws a host favicon, and any other value draws a
 * sidebar section pair. The stored changedFlags get their lowest bit set before each call, and the
 * changed argument of invoke is ignored. Arguments of the wrong type for the chosen case throw
 * ClassCastException.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.search3.SyncSidebarComposables
import app.sidebar.SpaceSource

class SearchComposableDispatcher : Function2<Composer, Int, Unit> {
    val dispatchCase: Int

    val changedFlags: Int

    val firstArg: Any?

    val secondArg: Any?

    constructor(firstArg: Any?, changedFlags: Int, dispatchCase: Int, secondArg: Any?) : super() {
        this.dispatchCase = dispatchCase
        this.changedFlags = changedFlags
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Only 0 is tested, so 1, -1 and every other value all take the section-pair branch.
        when (dispatchCase) {
            0 -> {
                return FaviconImages.HostFavicon(
                    firstArg as String,
                    secondArg as Modifier,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }
            else -> {
                return SyncSidebarComposables.renderSectionPair(
                    firstArg as SpaceSource,
                    secondArg as (String) -> Unit,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }
        }
    }
}
