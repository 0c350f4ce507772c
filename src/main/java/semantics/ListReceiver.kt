/*
 * Single-method interface, so a lambda can receive a list of children.
 */
package semantics

fun interface ListReceiver {

    fun setChildren(list: List<Any?>)

}
