package app.browser

import android.view.View

internal interface ViewFinder {
    /**
     * Looks up a view by string id. It never returns null.
     */
    fun findView(id: String): View
}
