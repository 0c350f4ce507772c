package app.search2

/**
 * A one-argument action as an operation on the state.
 */
class DismissFunctionReference2(
    private val function: (Any?) -> Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = function(state)
}
