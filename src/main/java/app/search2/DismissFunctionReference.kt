package app.search2

/**
 * A three-argument action with its last two arguments bound, as an operation on the state.
 */
class DismissFunctionReference(
    private val function: Function3<*, *, *, *>,
    private val p1: Any?,
    private val p2: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?): Any? = (function as (Any?, Any?, Any?) -> Any?)(state, p1, p2)
}
