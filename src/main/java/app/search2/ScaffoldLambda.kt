/*
 * A one-argument callback whose kind chooses between forwarding a received icon to a binder and
 * adding a preference section to a lazy list. The constructor slots are untyped and are cast in
 * invoke.
 */
package app.search2

import androidx.compose.foundation.lazy.LazyListScope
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
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind) {
            // Kind 0: the argument is the WebCore, p2 is a String and p3 is a Bitmap.
            0 -> {
                (block as ReceivedIconBinder).onReceivedIcon(p as WebCore, p2 as String, p3 as Bitmap)
            }
            else -> {
                val scope = p as LazyListScope
                val history = block as MutableState<Boolean>
                val cache = p2 as MutableState<Boolean>
                val cookies = p3 as MutableState<Boolean>
                val content = PreferenceSectionContent(history, cache, cookies)
                scope.item { with(content) { invoke() } }
            }
        }
        return Unit
    }
}
