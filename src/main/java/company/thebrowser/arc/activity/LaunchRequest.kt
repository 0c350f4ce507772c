package company.thebrowser.arc.activity

/**
 * What an incoming intent asks of BrowserActivity. IntentRoutingActivity writes it as the
 * BrowserActivity.QUERY, .ACTION and .SOURCE extras (the enums by their value strings), and
 * BrowserActivity.onResume reads it back.
 */
data class LaunchRequest(
    val query: String?,
    val action: LaunchAction?,
    val source: LaunchSource?,
) {
    enum class LaunchAction(val value: String) {
        LAUNCH("launch"),
        OPEN_SEARCH("open_search"),
        OPEN_LINK("open_link"),
    }

    enum class LaunchSource(val value: String) {
        LAUNCHER("launcher"),
        PROCESS_TEXT("process_text"),
        SEND("send"),
        DEFAULT_BROWSER("default_browser"),
        WEB_SEARCH("web_search"),
        WIDGET("widget"),
    }
}
