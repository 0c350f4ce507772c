/*
 * Binds a three-argument function to an owner. Each call wraps the function and both arguments and
 * returns owner.perform's result.
 */
package app.search2

class OwnerBoundInvoker(
    private val owner: PredictiveBackFunctionReference,
    private val function: Function3<*, *, *, *>
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return owner.perform(DismissFunctionReference(function, p1, p2))
    }
}
