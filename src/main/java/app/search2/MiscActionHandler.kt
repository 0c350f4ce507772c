/*
 * One callable that chooses a one-argument action by kind. Kinds 0 and 2 change a WebCore, kinds 3
 * and 5 return data, and kinds 1, 4 and any other kind only cast the argument. Each cast throws
 * ClassCastException when the type does not match.
 */
package app.search2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.browser.WebCore
import app.service.SpeechState

class MiscActionHandler(
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val core = p1 as WebCore
                core.onResume()
                return Unit
            }
            1 -> {
                p1 as String
                return Unit
            }
            2 -> {
                val core2 = p1 as WebCore
                // This is the handler that DeferredAction kind 2 passes along.
                core2.longClickMenu = null
                return Unit
            }
            3 -> {
                val cardId = p1 as Int
                // Returns the argument unchanged, so an input of 7 yields 7.
                return cardId
            }
            4 -> {
                p1 as SemanticsPropertyReceiver
                return Unit
            }
            5 -> {
                val speech = p1 as SpeechState
                return speech.status
            }
            else -> {
                p1 as Boolean
                return Unit
            }
        }
    }
}
