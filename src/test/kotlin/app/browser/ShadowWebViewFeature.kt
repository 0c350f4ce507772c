package app.browser

import androidx.webkit.WebViewFeature
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's WebView is no WebView APK: it offers none of the optional WebView features.
 * robolectric.properties applies this to every test and to the app's start.
 */
@Implements(WebViewFeature::class)
class ShadowWebViewFeature {
    companion object {
        @JvmStatic @Implementation fun isFeatureSupported(feature: String) = false
    }
}

