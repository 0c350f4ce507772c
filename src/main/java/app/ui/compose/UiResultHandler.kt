package app.ui.compose

import app.browser.WebCore

/**
 * A change run on a tab from the UI; [kind] picks which. Kind 6 accepts the tab's pending app
 * link: the link is taken off the tab and opened in the app that handles it.
 */
class UiResultHandler(private val kind: Int) : (WebCore) -> Unit {
    override fun invoke(core: WebCore) {
        when (kind) {
            6 -> {
                val link = core.intentUrl
                core.intentUrl = null
                if (link != null) core.openExternal(link)
            }
            else -> Unit
        }
    }
}
