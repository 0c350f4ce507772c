package app.ui.compose

import app.browser.WebCore

/**
 * A page toggle sent to a tab; [kind] 0 takes a Boolean and turns the tab's desktop-site mode on
 * or off.
 */
class WebViewCallback(private val kind: Int, private val value: Any?) : (WebCore) -> Unit {
    override fun invoke(core: WebCore) {
        when (kind) {
            0 -> core.setDesktopMode(value as Boolean)
            else -> Unit
        }
    }
}
