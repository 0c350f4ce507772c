/*
 * Supplies a URL provider whose view lookup returns null for every id.
 */
package app.browser

import android.view.View

class NullViewProvider : URLProvider {
    override fun findView(id: String): View? = null
}
