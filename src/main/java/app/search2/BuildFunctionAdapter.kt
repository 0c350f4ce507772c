/*
 * Wraps a three-argument function as a one-argument lambda that casts its input to a Builder and
 * calls the function with the stored first and second values.
 */
package app.search2

class BuildFunctionAdapter(
    function: Function3<*, *, *, *>,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    val function = function as (Any?, Any?, Any?) -> Any?

    override fun invoke(value: Any?): Any? {
        val builder = value as Builder<*>
        return function(builder, first, second)
    }
}
