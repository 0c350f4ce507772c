/*
 * Turns a pixel offset into a 0..1 fraction of a card width and snaps the shared progress to it.
 */
package app.ui.compose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class LibraryCardProgressUpdater(
    private val progressState: LibraryToBrowser,
    private val density: Density,
    private val offsetDp: Float,
    private val widthDp: Dp
) {
    suspend fun update() {
        // offsetDp is read as pixels: 300 at density 2 gives 150dp, which over a 300dp width is
        // 0.5.
        var progress = density.run { offsetDp.toDp() } / widthDp
        if (progress < 0f) {
            progress = 0f
        } else if (progress > 1f) {
            progress = 1f
        }
        progressState.progress.snapTo(progress)
    }
}
