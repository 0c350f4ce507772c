package app.browser

import android.view.View

interface ViewFinder {
    /**
     * Looks up a view by string id; null when there is none.
     */
    fun findView(id: String): View?
}

typealias URLProvider = ViewFinder
