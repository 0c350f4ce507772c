package app.webkit

import androidx.webkit.WebViewFeature

/** Whether the installed WebView supports the [WebViewFeature] named [name]. */
fun isWebViewFeatureSupported(name: String): Boolean = WebViewFeature.isFeatureSupported(name)
