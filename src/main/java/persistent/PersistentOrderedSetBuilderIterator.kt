/*
 * Iterator over a builder that supports remove() and throws ConcurrentModificationException when
 * the builder's map changed outside it.
 */
package persistent

import java.util.ConcurrentModificationException

class PersistentOrderedSetBuilderIterator<E> internal constructor(
    private val owner: PersistentOrderedSetBuilder<E>
) : PersistentOrderedSetIterator<E>(owner.first, owner.map), MutableIterator<E> {

    private var curElement: E? = null
    private var canRemove = false
    private var expectedModCount = owner.map.modCount

    override fun next(): E {
        if (owner.map.modCount != expectedModCount) throw ConcurrentModificationException()
        return super.next().also {
            curElement = it
            canRemove = true
        }
    }

    override fun remove() {
        if (!canRemove) throw IllegalStateException()
        @Suppress("UNCHECKED_CAST")
        owner.remove(curElement as E)
        curElement = null
        canRemove = false
        expectedModCount = owner.map.modCount
        // The removal shrinks map.size, so index drops too; with three elements, after one next()
        // index 1 becomes 0 against size 2, leaving two more.
        index--
    }
}
