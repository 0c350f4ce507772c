package app.ui.compose

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.browser.webview.NestedWebView

class WebViewContainer(
    context: Context,
) : SwipeRefreshLayout(context) {

    // Internal container holding the WebView
    val frameLayout: FrameLayout
    /**
     * Null when no web view is attached. The setWebView identity check relies on this reference.
     */
    private var webView: View? = null

    // Compose overlay placed above the WebView
    val composeView: ComposeView

    init {
        // Create and add the internal FrameLayout
        frameLayout = FrameLayout(context)
        // The FrameLayout is the only direct child, so it is the view the refresh gesture tracks.
        addView(frameLayout)

        // Create the Compose overlay inside the internal container
        composeView = ComposeView(context)
        // The overlay is added first. Web views are later inserted at index 0 beneath it.
        frameLayout.addView(composeView)
    }

    // Only the active web view decides whether the content can still scroll up.
    override fun canChildScrollUp(): Boolean {
        // A negative direction asks about scrolling up. With no web view this returns false, so
        // pulling always starts a refresh.
        return webView?.canScrollVertically(-1) ?: false
    }

    fun getTopPadding(): Int = progressViewStartOffset

    fun getWebView(): View? = webView

    // Moves the refresh spinner's start above the given top inset, keeping its end offset.
    fun setTopPadding(value: Int) {
        val prevBottomPadding = progressViewEndOffset
        // The start offset becomes -value, so the spinner begins `value` px above the top. For
        // example, 48 gives -48.
        setProgressViewOffset(true, -value, prevBottomPadding)
    }

    /**
     * Sets the active WebView to be displayed.
     * Handles moving the view from other containers if necessary.
     */
    fun setWebView(view: View?) {
        // Returning early on the same view avoids removing it, re-adding it and resetting its
        // refresh listener.
        if (webView == view) return

        // Remove old view
        webView?.let {
            // The old view's listener is replaced with a no-op so it can no longer toggle this
            // layout's enabled state.
            frameLayout.removeView(it)
            (it as? NestedWebView)?.enablePullToRefresh = {} // cleanup old listener
            webView = null
        }

        // The new view's listener drives `isEnabled`, letting the web view turn pull-to-refresh on
        // or off.
        webView = view

        // Add new view
        webView?.let { newView ->
            // Detach from previous parent if any
            (newView.parent as? ViewGroup)?.removeView(newView)

            // Index 0 keeps it below the Compose overlay
            frameLayout.addView(newView, 0)
            (newView as? NestedWebView)?.enablePullToRefresh = { isEnabled = it }
        }
    }
}
