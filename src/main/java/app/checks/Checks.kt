package app.checks

import androidx.webkit.WebViewFeature

/** What this device's WebView can do, for the features that depend on it. */
object Checks {
    /** Separate WebView profiles, which incognito tabs need (WebViewFactory refuses them otherwise). */
    val multiProfileSupported: Boolean
        get() = WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROFILE)
}
