/*
 * Two-argument callback that binds, under the first argument as an id, a SearchInvoker wrapping
 * the second argument and the action.
 */
package app.search2

import app.registry.IdRegistry

class IdBoundAction(
    private val owner: IdRegistry,
    private val action: (Any?, Any?) -> Any?
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        owner.bind(p1 as String, SearchInvoker(p2, action))
    }
}
