/*
 * Refreshes state, then stores progress and clears reloading when progress is exactly 1.
 */
package app.browser

object ProgressBinder {
    fun onProgressChanged(web: WebCore, progress: Float) {
        web.refreshState()
        web.progress = progress
        if (progress == 1f) web.reloading = false
    }
}
