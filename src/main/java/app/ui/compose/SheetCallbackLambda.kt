package app.ui.compose

import android.net.Uri
import android.webkit.ValueCallback

/**
 * A file chooser's pending answer: hands the picked files (null when the pick was cancelled) to
 * the page's callback.
 */
class SheetCallbackLambda(private val callback: ValueCallback<Array<Uri>?>) : (Array<Uri>?) -> Unit {
    override fun invoke(uris: Array<Uri>?) {
        callback.onReceiveValue(uris)
    }
}
