package app.models

import app.browser.ui.TaggedFunction

class HistoryMatch<T>(val keyPath: KeyPath, callbackValue: Int?) {
    // Every match of this kind carries the same value.
    val value: Any = 1
    /**
     * callbackValue is passed on unchanged, including null.
     */
    val constraint = TaggedFunction(callbackValue, 3)
}
