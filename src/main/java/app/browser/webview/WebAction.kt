package app.browser.webview

import app.browser.WebCore

/** A page action run on a tab; [kind] picks which (4: leave the translation for the original page). */
class WebAction(val kind: Int) : (WebCore) -> Unit {
    override fun invoke(core: WebCore) {
        when (kind) {
            4 -> core.openOriginal()
            else -> Unit
        }
    }
}
