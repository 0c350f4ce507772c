/*
 * Maps every input, null included, to null; ListItemSelect holds it as its keyLambda.
 */
package app.search3

object NullLambda2 : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
