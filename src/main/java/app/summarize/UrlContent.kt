package app.summarize

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

class UrlContent(val url: String, val spacing: Float, val modifier: Modifier, val changed: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Replays showSummary with captured arguments; the lowest changed bit is always set.
        showSummary(url, spacing, modifier, composer, updateChangedFlags(changed or 1))
    }
}
