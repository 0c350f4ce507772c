package app.search2

import androidx.compose.runtime.MutableState
import android.graphics.Bitmap
import app.browser.ReceivedIconBinder
import app.browser.WebCore
import app.search3.PreferenceSectionContent

class ScaffoldLambda(
    private val block: Any?,
    private val p2: Any?,
    private val p3: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                (block as ReceivedIconBinder).onReceivedIcon(p as WebCore, p2 as String, p3 as Bitmap)
            }
            else -> {
                // Any other kind expects three MutableStates in order: history, cache, cookies.
                val scope = p as E.F_2
                val history = block as MutableState<*>
                val cache = p2 as MutableState<*>
                val cookies = p3 as MutableState<*>
                val content = PreferenceSectionContent(history, cache, cookies)
                scope.b(null, null, f0.c_2(1384221923, true, content))
            }
        }
        return Unit
    }
}
