package app.browser

/** Menu target for the link at [url]. */
data class LinkMenu(val url: String) : LongClickTarget
