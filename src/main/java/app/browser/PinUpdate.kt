package app.browser

/** A change to the pins: [url] was pinned ([pinned] true, under [title]) or unpinned. */
data class PinUpdate(val url: String, val title: String?, val pinned: Boolean)
