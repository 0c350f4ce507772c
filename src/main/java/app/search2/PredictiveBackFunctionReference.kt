package app.search2

/**
 * Runs an operation on the state it owns (StateHolder: serialised, then rebuilt) and returns its
 * result.
 */
interface PredictiveBackFunctionReference {
    fun perform(operation: (Any?) -> Any?): Any?
}
