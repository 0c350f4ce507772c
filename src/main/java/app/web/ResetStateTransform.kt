package app.web

import app.service.SpeechState

/**
 * Resets a speech state (kind 4): without a recognizer the service stays uninitialized, so the
 * state goes back to the initial one.
 */
class ResetStateTransform(private val owner: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = when (kind) {
        4 -> SpeechState.INITIAL
        else -> state
    }
}
