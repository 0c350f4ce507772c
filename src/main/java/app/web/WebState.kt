package app.web

import androidx.compose.runtime.State

/** A value kept as Compose state ([valueState]); [Entry] marks one element handed to a callback. */
class WebState(val valueState: State<Any?>) {
    class Entry
}
