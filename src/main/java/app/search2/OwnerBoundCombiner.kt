/*
 * Binds a ClearDataAction to an owner. Each call packs the three arguments into a
 * CombinedFunctionCall and returns owner.perform's result.
 */
package app.search2

class OwnerBoundCombiner(
    private val owner: PredictiveBackFunctionReference,
    private val function: ClearDataAction
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return owner.perform(CombinedFunctionCall(function, p1, p2, p3))
    }
}
