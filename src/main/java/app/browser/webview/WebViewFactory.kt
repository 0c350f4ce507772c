package app.browser.webview

import androidx.compose.runtime.mutableStateOf
import webview.UserAgents

/** What the Java suppliers of the UI read about tab views (the tabs themselves come from app.browser.WebViewFactory). */
object WebViewFactory {
    /** The user agent a tab sends by default (the mobile one). */
    @JvmField
    val userAgent: Lazy<String> = lazy { UserAgents.userAgentFor("", false) }

    /** A fresh state holding whether the view to come is [incognito]. */
    @JvmStatic
    fun create(incognito: Boolean): Any = mutableStateOf(incognito)
}
