package app.browser

import android.webkit.WebView.HitTestResult
import app.browser.webview.WebViewHolder

/**
 * Long press: the tab's menu target becomes the link or image under the finger, or none.
 */
object LongClickHandler : (WebCore, WebViewHolder) -> Unit {
    override fun invoke(core: WebCore, holder: WebViewHolder) {
        val hit = holder.webView.hitTestResult
        val url = hit.extra
        core.longClickMenu =
            when {
                url == null -> null
                hit.type == HitTestResult.IMAGE_TYPE || hit.type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE ->
                    ImageMenu(url, holder.getCookieManager().getCookie(url))
                hit.type == HitTestResult.SRC_ANCHOR_TYPE -> LinkMenu(url)
                else -> null
            }
    }
}
