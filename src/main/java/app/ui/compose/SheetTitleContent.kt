/*
 * Composes BrowseForMeToggle with the title of state.left and the given style, but only when that
 * title is non-null and progress.value() is exactly 0f.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import app.search2.BrowserView

class SheetTitleContent(
    val state: BrowserView,
    val progress: SheetTitleState,
    val style: SheetTitleStyle
) : Function2<Composer, Int, Unit> {

    override fun invoke(c: Composer, changed: Int) {
        if ((changed and 0b11) == 0b10 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            val unwrappedTitle = state.left
            val safeTitle = unwrappedTitle?.title
            if (safeTitle != null) {
                // Opened and closed whenever a title exists, so the toggle appearing or vanishing
                // stays inside this group.
                c.startReplaceableGroup(406106126)
                if (progress.value() == 0f) {
                    BrowseForMeToggle(safeTitle, style, c, 0)
                }
                c.endReplaceableGroup()
            }
        }
    }
}
