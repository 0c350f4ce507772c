/*
 * Builds a configured WebView for a tab and wraps it in a WebViewHolder. Incognito tabs get their
 * own profile and no caching or saved form data. Every tab then gets shared settings, plus a user
 * agent and dark mode chosen from the site's stored entry, and listeners and clients wired to the
 * holder. applyForceDark can also be called on its own to re-apply dark mode to an existing view.
 */
package app.browser

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebSettings.LOAD_NO_CACHE
import android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebSettingsCompat.FORCE_DARK_OFF
import androidx.webkit.WebSettingsCompat.FORCE_DARK_ON
import androidx.webkit.WebViewCompat
import app.browser.webview.NestedWebView
import app.browser.webview.WebViewHolder
import app.sites.SiteRepositoryImpl
import app.tabs.PinTabRepository
import app.ui.isNightMode
import app.urls.hostOf
import app.webkit.isWebViewFeatureSupported
import company.thebrowser.arc.activity.BrowserActivity
import webview.UserAgents

internal object WebViewFactory {
    /** Profile names given to incognito WebViews, starting with the default profile. */
    val incognitoProfileNames = mutableSetOf("Default")

    @SuppressLint("SetJavaScriptEnabled")
    fun createTabWebView(
        tab: WebStub,
        cookieProfile: String,
        events: WebEvents,
        activity: BrowserActivity,
        adBlockStateQueries: SiteRepositoryImpl,
        downloadRepository: ArchiveStore,
        fileChooserHolder: PinTabRepository,
    ): WebViewHolder {
        val webView = NestedWebView(activity)
        if (tab.incognito) {
            // Throws IllegalStateException when the WebView lacks multi-profile support, so no
            // incognito view is made then.
            check(isWebViewFeatureSupported("MULTI_PROFILE")) { "Incognito not supported" }
            WebViewCompat.setProfile(webView, cookieProfile)
            // Names go into a set, so a reused profile is recorded once.
            incognitoProfileNames += cookieProfile
            webView.settings.run {
                cacheMode = LOAD_NO_CACHE
                setGeolocationEnabled(false)
                setSavePassword(false)
                setSaveFormData(false)
            }
        }
        webView.settings.run {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            mediaPlaybackRequiresUserGesture = true
            setSupportZoom(true)
            setBuiltInZoomControls(true)
            setDisplayZoomControls(false)
            setSupportMultipleWindows(true)
            mixedContentMode = MIXED_CONTENT_COMPATIBILITY_MODE
            domStorageEnabled = true
            databaseEnabled = false
        }
        // Third-party cookies are accepted for every tab, incognito ones too.
        CookieManager.getInstance().run { setAcceptThirdPartyCookies(webView, true) }
        val tabOrigin = hostOf(tab.url)
        // With no host or no stored site, both the desktop and dark choices fall back to false.
        val adBlock = tabOrigin?.let { adBlockStateQueries.loadSite(it) }
        webView.settings.userAgentString = UserAgents.userAgentFor(tab.url, adBlock?.requestDesktop ?: false)
        applyForceDark(webView, adBlock?.forceDark ?: false)
        val holder = WebViewHolder(tab.id, webView)
        // The WebView's own listeners come from the holder, while the concrete clients built below
        // are stored on the holder.
        webView.webViewClient = holder.pageClient
        webView.webChromeClient = holder.chromeClient
        webView.setDownloadListener(holder.downloadAdapter)
        webView.setFindListener(holder.findAdapter)
        webView.setOnLongClickListener(LongClickAdapter(holder.scrollHandler))
        webView.onCollapsibleChanged = { collapsible -> holder.lifecycle(collapsible) }
        // Long clicks are reported with the tab id and holder, and the lambda returns false.
        holder.onLongClickListener = { events.onLongClick(tab.id, holder); false }
        holder.downloadListener = DownloadStartAdapter(downloadRepository, holder)
        holder.onCollapsibleChanged = { collapsed: Boolean -> events.onCollapsibleChanged(tab.id, collapsed) }
        holder.webViewClient = BrowserWebViewClient(events, tab.id, holder, adBlockStateQueries, activity)
        holder.webChromeClient = TabChromeClient(events, tab.id, activity, fileChooserHolder)
        holder.hostHandler = FindResultAdapter(events, tab.id)
        return holder
    }

    fun applyForceDark(webView: WebView, darkTheme: Boolean) {
        if (isWebViewFeatureSupported("FORCE_DARK")) {
            // Force dark is on only when the system is in night mode and the site asks for dark.
            // For example, night mode off with darkTheme true gives FORCE_DARK_OFF.
            val nightMode = if (isNightMode(webView.resources.configuration) && darkTheme) FORCE_DARK_ON else FORCE_DARK_OFF
            // Settings are written only when they differ from the current value.
            if (WebSettingsCompat.getForceDark(webView.settings) != nightMode) {
                WebSettingsCompat.setForceDark(webView.settings, nightMode)
            }
        }
        if (isWebViewFeatureSupported("ALGORITHMIC_DARKENING")) {
            val settings = webView.settings
            // Algorithmic darkening follows darkTheme alone, without the night mode check.
            if (WebSettingsCompat.isAlgorithmicDarkeningAllowed(settings) != darkTheme) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.settings, darkTheme)
            }
        }
    }
}
