/*
 * Passes one tab's WebView page events (progress, title, icon, window open and close) to
 * WebEvents, tagged with the tab id. It also starts file pickers through the given launchers. It
 * shows fullscreen content by laying the page's custom view over the activity's window.
 */
package app.browser

import android.content.ActivityNotFoundException
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import app.messages.showMessage
import app.tabs.PinTabRepository
import app.urls.hostOf
import app.urls.titleForUrl
import company.thebrowser.arc.R
import company.thebrowser.arc.activity.BrowserActivity

class TabChromeClient(
    private val events: WebEvents,
    private val tabId: String,
    private val activity: BrowserActivity,
    private val fileChooserHolder: PinTabRepository,
) : WebChromeClient() {

    private var customView: View? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        view ?: return
        // The view's own progress is read and scaled to a fraction, so 45 becomes 0.45.
        events.onProgressChanged(tabId, view.progress / 100f)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        val url = view?.url
        // A title derived from the url wins; the page title is used only when that gives null.
        events.onReceivedTitle(tabId, (url?.let { titleForUrl(it) } ?: title))
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        icon ?: return
        val url = view?.url ?: return
        val host = hostOf(url) ?: return
        events.onReceivedIcon(tabId, host, icon)
    }

    override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
        if (view == null || callback == null || params == null) return false
        // Mode 1 selects the secondary launcher; both launchers are cast to take a MIME string.
        val secondary = params.mode == 1
        val holder = fileChooserHolder
        try {
            if (secondary) {
                (holder.secondary as ActivityResultLauncher<String>).launch("*/*")
            } else {
                (holder.primary as ActivityResultLauncher<String>).launch("*/*")
            }
            // The callback is stored only after a launch succeeds; a missing picker activity
            // returns false instead.
            holder.target = callback
            return true
        } catch (e: ActivityNotFoundException) {
            return false
        }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        view ?: return
        // A second request while one view is shown hides the current view rather than showing the
        // new one.
        if (customView != null) {
            onHideCustomView()
            return
        }
        customView = view
        (activity.window.decorView as FrameLayout).addView(customView, FrameLayout.LayoutParams(-1, -1))
        showMessage(activity, activity.getString(R.string.fullscreen_message))
        activity.requestedOrientation = 4
    }

    override fun onHideCustomView() {
        (activity.window.decorView as FrameLayout).removeView(customView)
        customView = null
        // Hands the orientation choice back to the system.
        activity.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // Only user gestures carrying a WebViewTransport open a window; returning true leaves
        // sending the message to the handler.
        if (!isUserGesture) return false
        if (resultMsg?.obj !is WebView.WebViewTransport) return false
        events.onCreateWindow.invoke(tabId, resultMsg)
        return true
    }

    override fun onCloseWindow(view: WebView?) {
        events.onCloseWindow(tabId)
    }
}
