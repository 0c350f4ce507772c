/*
 * A one-argument callback whose behaviour is fixed at construction by an integer kind and two
 * untyped slots, which are cast back to their real types inside invoke. Kind 0 binds a
 * CallbackAdapter under a string id. Kind 1 stores an edited text field value and then runs a find
 * callback. Any other kind adds one lazy list item per licence entry. A wrong type in a slot or
 * argument fails with a ClassCastException when the callback is invoked.
 */
package app.search2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavHostController
import app.registry.IdRegistry
import app.search3.LicenseEntry
import app.search3.LicenseListItems

/**
 * Runs one of several callbacks, chosen by [kind].
 */
class MultiLambda : (Any?) -> Any? {
    private val kind: Int
    private val first: Any?
    private val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Shortcut for kind 0: the registry and the action fill the two slots.
     */
    constructor(owner: IdRegistry, action: (Any?) -> Any?) {
        this.kind = 0
        this.first = owner
        this.second = action
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val id = p as String
                val owner = first as IdRegistry
                val action = second as (Any?) -> Any?
                owner.bind(id, CallbackAdapter(action))
            }
            1 -> {
                val editState = p as TextFieldValue
                val onFind = first as (String) -> Any?
                val textFieldValue = second as MutableState<TextFieldValue>
                // The state is written before onFind runs, so anything that reads it from that
                // callback already sees the new value.
                textFieldValue.value = editState
                onFind.invoke(editState.text)
            }
            else -> {
                val scope = p as LazyListScope
                val licences = first as MutableState<List<LicenseEntry>>
                val navController = second as NavHostController
                // The size is read once here, so items 0 to size-1 are built, and each item reads
                // the shared licence state by its index.
                val size = licences.value.size
                scope.items(size) { index -> LicenseListItems(licences, navController, index) }
            }
        }
        // Each branch discards its result, so the callback always returns Unit.
        return Unit
    }
}
