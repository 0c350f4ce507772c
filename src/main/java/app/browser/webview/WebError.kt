package app.browser.webview

/**
 * What a tab shows instead of its page. [Loaded] means the page is shown.
 */
interface PageState {
    data object Loaded : PageState
}

/**
 * An error a tab shows in place of its page. errorCode is the string resource of its message, or
 * null when the view builds the message itself.
 */
interface WebError : PageState {
    val errorCode: Int?
}

/**
 * An error that shows only the background, with no message.
 */
data object BlankPageError : WebError {
    override val errorCode: Int? get() = null
}
