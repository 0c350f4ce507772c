/*
 * Captures showHeadlineSection arguments so the call can be replayed as a function of a Composer
 * and flags.
 */
package app.summarize

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

class HeadlineContent(val headline: String, val items: List<Any>, val expanded: Boolean, val spacing: Float, val modifier: Modifier, val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Ignores the incoming flags and always sets the lowest changed bit.
        showHeadlineSection(headline, items, expanded, spacing, modifier, composer, updateChangedFlags(changed or 1))
    }
}
