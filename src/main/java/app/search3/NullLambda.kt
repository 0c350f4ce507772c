/*
 * A function object that ignores its argument and always returns null.
 */
package app.search3

object NullLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
