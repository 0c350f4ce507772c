package collection

/**
 * An immutable set kept in [comparator] order: insert and remove return a new set and leave this
 * one as it was, so an iterator keeps walking the set it came from.
 */
class PersistentSortedSet<T>(items: List<T>, val comparator: Comparator<in T>) : Iterable<T> {
    private val items: List<T> = items.sortedWith(comparator)

    val size: Int get() = items.size

    fun contains(item: T): Boolean = items.binarySearch(item, comparator) >= 0

    fun insert(item: T): PersistentSortedSet<T> =
        if (contains(item)) this else PersistentSortedSet(items + item, comparator)

    fun remove(item: T): PersistentSortedSet<T> {
        val index = items.binarySearch(item, comparator)
        if (index < 0) return this
        return PersistentSortedSet(items.filterIndexed { i, _ -> i != index }, comparator)
    }

    /** Walks the entries from the first one ordered at or after [from]. */
    fun iteratorFrom(from: T): Iter<T> {
        val found = items.binarySearch(from, comparator)
        val start = if (found >= 0) found else -found - 1
        return Iter(items.subList(start, items.size).iterator())
    }

    override fun iterator(): Iterator<T> = Iter(items.iterator())

    class Iter<T>(val delegate: Iterator<T>) : Iterator<T> by delegate
}
