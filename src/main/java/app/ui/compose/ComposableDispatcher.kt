/*
 * Holds two untyped arguments and a case number, and when invoked with a Composer it casts the
 * arguments and calls one of four composables. Case 0 draws a decoded favicon, case 1 a header,
 * case 2 a sidebar section pair, and every other value, negatives included, a confirmation dialog.
 * The arguments must match the types of the chosen case, or the cast throws ClassCastException.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.browser.webview.ConfirmationDialog
import app.search3.SyncSidebarComposables
import app.sidebar.SpaceSource

class ComposableDispatcher : Function2<Composer, Int, Unit> {
    /**
     * Fixed at construction, so each instance always renders the same composable.
     */
    val dispatchCase: Int

    val firstArg: Any?

    val changedFlags: Int

    val secondArg: Any?

    constructor(firstArg: Any?, changedFlags: Int, dispatchCase: Int, secondArg: Any?) : super() {
        this.dispatchCase = dispatchCase
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.changedFlags = changedFlags
    }

    /**
     * The stored changedFlags get their lowest bit set on every branch; the changed value passed
     * to invoke is never read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (dispatchCase) {
            0 -> {
                return FaviconImages.DecodedFavicon(
                    firstArg as String,
                    secondArg as Modifier,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }
            1 -> {
                return showHeader(
                    firstArg as String,
                    secondArg as String,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }
            2 -> {
                return SyncSidebarComposables.renderSectionPair(
                    firstArg as SpaceSource,
                    secondArg as (String) -> Unit,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }
            else -> {
                return ConfirmationDialog(
                    firstArg as () -> Unit,
                    secondArg as () -> Unit,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }
        }
    }
}
