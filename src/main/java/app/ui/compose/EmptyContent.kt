/*
 * Composable body that emits nothing; it only calls skipToGroupEnd when bits 0-1 of the flags
 * equal 2 and the composer is skipping.
 */
package app.ui.compose

import androidx.compose.runtime.Composer

object EmptyContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changes: Int) {
        if ((changes and 0x3) != 0x2 || !composer.skipping) {
            // Draws nothing
        } else {
            composer.skipToGroupEnd()
        }
    }
}
