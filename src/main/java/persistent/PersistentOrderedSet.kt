/*
 * Immutable set that keeps insertion order by storing, for each element, a Node with its
 * neighbours in a persistent hash map, while first and last mark the ends of the chain. Updates
 * return new sets that share the unchanged map structure, and bulk operations go through
 * PersistentOrderedSetBuilder.
 */
package persistent

import immutable.PersistentSet
import immutablemap.PersistentHashMap
import internal.EndOfChain

class PersistentOrderedSet<E>(
    val first: Any?,
    val last: Any?,
    val root: PersistentHashMap<E, Node>
) : AbstractSet<E>(), PersistentSet<E> {

    override val size: Int
        get() = root.size

    override fun contains(element: E) = root.containsKey(element)

    override fun iterator() = PersistentOrderedSetIterator(first, root)

    override fun add(value: E): PersistentOrderedSet<E> = when {
        root.containsKey(value) -> this
        isEmpty() -> PersistentOrderedSet(value, value, root.put(value, Node()))
        else -> {
            @Suppress("UNCHECKED_CAST")
            val l = last as E
            val lastElement = root[l]!! // last element is guaranteed to be stored in the index map
            // Appending c to a, b rewrites b's node so next is c and stores c with prev b, so only
            // two entries change.
            val newRoot = root.put(l, Node(prev = lastElement.prev, next = value))
                .put(value, Node(prev = l))
            PersistentOrderedSet(first, value, newRoot)
        }
    }

    override fun addAll(elements: Collection<E>): PersistentSet<E> {
        return builder().apply { addAll(elements) }.build()
    }

    override fun remove(element: E): PersistentOrderedSet<E> {
        val index = root[element] ?: return this
        var newRoot: PersistentHashMap<E, Node> = root
        // When the returned root differs, the map is rebuilt with one fewer entry, or as EMPTY on
        // null.
        val updRoot = newRoot.node.v(element, element.hashCode(), 0)
        if (newRoot.node !== updRoot) {
            newRoot = if (updRoot == null) PersistentHashMap.EMPTY else PersistentHashMap(updRoot, newRoot.size - 1)
        }
        val prevElement = index.prev
        val hasPrev = prevElement !== EndOfChain
        val nextElement = index.next
        val hasNext = nextElement !== EndOfChain
        // Neighbours are relinked around the removed element; lookups use newRoot, whose entry for
        // the element is already gone.
        if (hasPrev) {
            @Suppress("UNCHECKED_CAST")
            val prevNode = newRoot[prevElement as E]!!
            @Suppress("UNCHECKED_CAST")
            newRoot = newRoot.put(prevElement, Node(prev = prevNode.prev, next = nextElement))
        }
        if (hasNext) {
            @Suppress("UNCHECKED_CAST")
            val nextNode = newRoot[nextElement as E]!!
            @Suppress("UNCHECKED_CAST")
            newRoot = newRoot.put(nextElement, Node(prev = prevElement, next = nextNode.next))
        }
        // Removing the head makes its successor first, and removing the tail makes its predecessor
        // last; a lone element leaves both ends at EndOfChain.
        val newFirst = if (hasPrev) first else nextElement
        val newLast = if (hasNext) last else prevElement
        return PersistentOrderedSet(newFirst, newLast, newRoot)
    }

    override fun removeAll(elements: Collection<E>): PersistentSet<E> {
        return builder().apply { removeAll(elements) }.build()
    }

    override fun builder() = PersistentOrderedSetBuilder(this)

    companion object {

        val EMPTY = PersistentOrderedSet<Any?>(EndOfChain, EndOfChain, PersistentHashMap.EMPTY)
    }
}
