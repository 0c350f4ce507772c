/*
 * Keeps semantics values in insertion order; setChildren replaces the children entry in place.
 */
package semantics

class SemanticsConfiguration : ListReceiver {

    val values = LinkedHashMap<Any, Any?>()

    override fun setChildren(list: List<Any?>) {
        values[SemanticsPropertyKeys.childrenKey] = list
    }
}
