package app.summarize

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.summary.SummaryState
import kotlin.jvm.functions.Function2

class StateContent(val state: SummaryState, val spacing: Float, val modifier: Modifier, val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Replays showSummaryState with the captured state and layout values, always setting the
        // lowest changed bit.
        showSummaryState(state, spacing, modifier, composer, updateChangedFlags(changed or 1))
    }
}
