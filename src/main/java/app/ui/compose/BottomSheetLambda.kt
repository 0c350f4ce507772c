/*
 * Acts as a composable body chosen by kind: kind 0 composes FigmaSheetContent built from second as
 * FigmaColors and passes it with first to U.B2_2.b, while any other kind draws a Switch showing
 * blockTrackers of the Site in first, wired to a SiteToggleLambda over the SiteRepository in
 * second.
 */
package app.ui.compose

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composer
import app.search3.SiteToggleLambda
import app.sites.Site
import app.sites.SiteRepository

class BottomSheetLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function2<Composer, Int, Unit> {

    override fun invoke(c: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Skips only when the low two bits of changed are 0b10 and the composer allows
                // skipping, which keeps what the previous pass emitted.
                if ((changed and 0b11) == 0b10 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    val content = f0.d_2.c(-309396460, FigmaSheetContent(second as FigmaColors?), c)
                    U.B2_2.b(first as U.E2_2?, null, content, c, 384, 2)
                }
            }
            else -> {
                if ((changed and 0b11) == 0b10 && c.skipping) {
                    c.skipToGroupEnd()
                } else {
                    val isTrackersChecked = (first as Site).blockTrackers
                    c.startReplaceableGroup(524626091)
                    val repository = second as SiteRepository?
                    val key = c.changedInstance(repository)
                    var updatedValue = c.rememberedValue()
                    // The toggle is rebuilt when the repository instance differs from the last
                    // pass or nothing was remembered yet, so otherwise the Switch keeps the same
                    // callback.
                    if (key || updatedValue === Composer.Empty) {
                        updatedValue = SiteToggleLambda(repository)
                        c.updateRememberedValue(updatedValue)
                    }
                    c.endReplaceableGroup()

                    @Suppress("UNCHECKED_CAST")
                    val lambda = updatedValue as (Boolean) -> Unit
                    Switch(isTrackersChecked, lambda, null, null, true, null, null, c, 24576, 108)
                }
            }
        }
    }
}
