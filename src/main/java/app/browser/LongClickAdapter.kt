/*
 * Passes a View long click to the callback and casts the callback's result to Boolean.
 */
package app.browser

import android.view.View
import app.ui.compose.SwitchLambda

class LongClickAdapter(private val callback: SwitchLambda) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = callback.invoke(view) as Boolean
}
