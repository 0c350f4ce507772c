/*
 * Handles an intent URL for a tab. If the preference allows intent links, the URL is opened
 * externally. Otherwise, once the page has finished loading, an http or https fallback is loaded
 * in the tab. Before that, the URL is stored on the tab.
 */
package app.browser

import android.content.Intent
import android.net.Uri
import java.net.URISyntaxException
import app.search3.AppPreferences

internal object IntentUrlLoadingCallback : (WebCore, String) -> Unit {
    override fun invoke(
        webCore: WebCore,
        url: String,
    ) {
        if (AppPreferences.alwaysAllowIntentLinks) {
            webCore.openExternal(url)
        } else if (webCore.loadingFinished) {
            // A malformed URI becomes null, so nothing loads, and a fallback that is not http or
            // https is dropped too.
            val intent = try { Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME) } catch (e: URISyntaxException) { null }
            intent?.getStringExtra("browser_fallback_url")
                ?.takeIf { isWebUrl(it) }
                ?.also { webCore.getController().loadUrl(it) }
        } else {
            webCore.intentUrl = url
        }
    }

    internal fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase()
        return scheme == "http" || scheme == "https"
    }
}
