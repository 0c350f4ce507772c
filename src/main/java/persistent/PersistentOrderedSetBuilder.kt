/*
 * Mutable builder over a PersistentOrderedSet that edits a hash map builder and the first and last
 * ends in place, keeping the same prev/next chain; build() freezes the result into a set. Its
 * iterator reads first and map directly, which is why they are internal.
 */
package persistent

import immutablemap.PersistentHashMapBuilder
import internal.EndOfChain

class PersistentOrderedSetBuilder<E> internal constructor(
    private var set: PersistentOrderedSet<E>
) : AbstractMutableSet<E>(), MutableSet<E> {

    internal var first: Any? = set.first
    internal var last: Any? = set.last
    internal val map: PersistentHashMapBuilder<E, Node> = set.root.builder()

    override val size: Int get() = map.size

    override fun contains(element: E) = map.containsKey(element)

    override fun iterator() = PersistentOrderedSetBuilderIterator(this)

    override fun clear() {
        map.clear()
        val sentinel = EndOfChain
        first = sentinel
        last = sentinel
    }

    override fun add(element: E): Boolean = when {
        map.containsKey(element) -> false
        isEmpty() -> {
            first = element
            last = element
            map.put(element, Node())
            true
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val l = last as E
            val lastElement = map[l]!! // last element is guaranteed to be stored in the index map
            map.put(l, Node(prev = lastElement.prev, next = element))
            // last still holds the old tail here, so the new node points back to it before last
            // moves on.
            map.put(element, Node(prev = last))
            last = element
            true
        }
    }

    override fun remove(element: E): Boolean {
        // The entry leaves the map first, so the relinking below only touches the neighbours.
        val index = map.remove(element) ?: return false
        val sentinel = EndOfChain
        val prevElement = index.prev
        val hasPrev = prevElement !== sentinel
        val nextElement = index.next
        val hasNext = nextElement !== sentinel
        if (hasPrev) {
            @Suppress("UNCHECKED_CAST")
            val prevNode = map[prevElement as E]!!
            @Suppress("UNCHECKED_CAST")
            map.put(prevElement, Node(prev = prevNode.prev, next = nextElement))
        } else {
            first = nextElement
        }
        if (hasNext) {
            @Suppress("UNCHECKED_CAST")
            val nextNode = map[nextElement as E]!!
            @Suppress("UNCHECKED_CAST")
            map.put(nextElement, Node(prev = prevElement, next = nextNode.next))
        } else {
            last = prevElement
        }
        return true
    }

    fun build(): PersistentOrderedSet<E> {
        val newRoot = map.build()
        // If the map builder hands back the same root, nothing changed and the current set is
        // returned; the result is also kept so later builds compare against it.
        set =
            if (newRoot === set.root) set
            else PersistentOrderedSet(first, last, newRoot)
        return set
    }
}
