/*
 * Forwards its stored arguments to WebViewHost and ignores the incoming flags, passing its stored
 * changed value with bit 0 set, the same bit the restart lambdas in this package set to keep a
 * call from skipping.
 */
package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.search2.BuilderAction

class ContentLambda(
    val id: String,
    val colors: BuilderAction,
    val paddingValues: PaddingValues,
    val modifier: Modifier,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        val i = changed or 1
        WebViewHost(id, colors, paddingValues, modifier, composer, updateChangedFlags(i))
    }
}
