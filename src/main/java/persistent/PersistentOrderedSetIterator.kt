package persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * Iterator of a persistent collection.
 *
 * @property[nextKey] Next available element
 * @property[map] Map of current elements
 */
open class PersistentOrderedSetIterator<E>(
    private var nextKey: Any?,
    private val map: Map<E, Node>
) : Iterator<E> {

    /**
     * This counts the elements returned so far. hasNext compares it with map.size instead of
     * checking nextKey for EndOfChain.
     */
    internal var index = 0

    /**
     * Returns the next element in the iteration
     */
    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        @Suppress("UNCHECKED_CAST")
        val key = nextKey as E
        // A missing entry for a returned key means its hash changed after it was inserted, so the
        // chain cannot be followed.
        index++
        nextKey = (map[key] ?: throw ConcurrentModificationException(
            "Hash code of an element ($key) has changed after it was added to the persistent set."
        )).next
        return key
    }

    /**
     * Returns `true` if the iteration has more elements
     */
    final override fun hasNext(): Boolean = index < map.size
}
