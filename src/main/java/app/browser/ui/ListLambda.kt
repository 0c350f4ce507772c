/*
 * Re-invokes one of two composables with stored arguments when Compose restarts a scope, picking
 * the target composable by id.
 */
package app.browser.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.browser.model.WebResult

/**
 * Recomposition callback for composables that take a value, a callback and a modifier.
 */
class ListLambda(
    val value: Any?,
    val callback: Function<*>,
    val modifiers: Modifier,
    val changed: Int,
    val id: Int
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        // For id 0, value is the query text for showSearchHeader; for any other id, it is the web
        // results for showActionButton. Both calls pass the stored flags with the lowest bit set.
        when (id) {
            0 -> showSearchHeader(
                value as String,
                callback as () -> Unit,
                modifiers,
                composer,
                updateChangedFlags(changed or 0x1)
            )
            else -> showActionButton(
                value as List<WebResult>,
                callback as (String) -> Unit,
                modifiers,
                composer,
                updateChangedFlags(changed or 0x1)
            )
        }
    }
}
