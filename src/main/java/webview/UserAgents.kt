package webview

/**
 * The user agents a tab sends: a mobile one, or a desktop one where the site asks for the desktop
 * layout. The agent is the same for every URL of a kind.
 */
object UserAgents {
    private const val MOBILE =
        "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Mobile Safari/537.36"
    private const val DESKTOP =
        "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36"

    @Suppress("UNUSED_PARAMETER")
    fun userAgentFor(url: String, desktop: Boolean): String = if (desktop) DESKTOP else MOBILE
}
