/*
 * Starts a favicon coroutine in the core's lifecycle scope for each received icon.
 */
package app.browser

import android.graphics.Bitmap
import kotlinx.coroutines.launch

object ReceivedIconBinder {
    fun onReceivedIcon(web: WebCore, url: String, icon: Bitmap) {
        web.lifecycleScope.launch { FaviconCoroutine(url, icon, web).run() }
    }
}
