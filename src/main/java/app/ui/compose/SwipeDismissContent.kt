/*
 * Background slot that draws nothing; with bit 4 of the flags set, bit 0 clear and a skipping
 * composer, it calls skipToGroupEnd instead.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

object SwipeDismissContent : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, int: Int) {
        if ((int and 0x11) != 0x10 || !composer.skipping) {
            // Nothing is drawn behind the swiped item
        } else {
            composer.skipToGroupEnd()
        }
    }
}
