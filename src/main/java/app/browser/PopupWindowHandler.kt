package app.browser

import android.os.Message
import android.webkit.WebView
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Shared browser callback used when a page requests a new window.
 */
class PopupWindowHandler(
    private val receiver: WebRepository
) : (String, Message) -> Unit {

    override fun invoke(url: String, msg: Message) {
        // incognito is taken from receiver.getState for this url.
        val incognito = receiver.getState(url).incognito
        val id = UUID.randomUUID().toString()
        val tab = WebStub(
            id,
            parentId = url,
            incognito = incognito,
            url = "",
            title = "Untitled",
            cookieProfile = id
        )

        // An incognito popup uses the url as its cookieProfile. Any other popup gets its own fresh
        // id.
        val copy = if (incognito) {
            tab.copy(
                cookieProfile = url
            )
        } else {
            tab
        }

        // The tab must be added before findView(copy.id) can return its view. The cast throws if
        // that view is not a WebView.
        receiver.addTab(copy)

        (msg.obj as? WebView.WebViewTransport)
            ?.setWebView(
                receiver.findView(copy.id) as WebView
            )
        // Sending the message hands the transport back to WebView. onWindowCreated runs afterwards
        // in lifecycleScope.
        msg.sendToTarget()
        receiver.lifecycleScope.launch { receiver.createWindow(copy) }
    }
}
