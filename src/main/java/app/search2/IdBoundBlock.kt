/*
 * Three-argument callback that binds, under the first argument's id, a kind-0 ScaffoldLambda that
 * later hands the other two arguments to the icon binder.
 */
package app.search2

import app.browser.ReceivedIconBinder
import app.registry.IdRegistry

class IdBoundBlock(
    private val owner: IdRegistry,
    private val block: ReceivedIconBinder
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        owner.bind(p1 as String, ScaffoldLambda(block, p2, p3, 0))
    }
}
