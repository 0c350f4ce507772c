package app.search2

/**
 * A four-argument action with its last three arguments bound, as an operation on the state.
 */
class CombinedFunctionCall(
    private val function: Function4<*, *, *, *, *>,
    private val p1: Any?,
    private val p2: Any?,
    private val p3: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?): Any? =
        (function as (Any?, Any?, Any?, Any?) -> Any?)(state, p1, p2, p3)
}
