package app.browser

/** WebView profile names that hold no incognito tab's data and are never deleted. */
object ProfileNames {
    /** The WebView's default profile, which every regular tab uses. */
    val reserved: Set<String> = setOf("Default")
}
