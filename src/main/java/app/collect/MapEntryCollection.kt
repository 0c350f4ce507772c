/*
 * Lets an entry set answer contains and remove by casting itself to the map entry view and
 * delegating to that view's backing map.
 */
package app.collect

import app.collections.AbstractEntrySet

abstract class MapEntryCollection<E : Map.Entry<K, V>, K, V> : AbstractEntrySet<E>() {
    // The only subclass is the entry view, whose backing map does the work
    final override fun contains(element: E): Boolean {
        val map = (this as MapEntries<K, V>).backing
        return map.containsEntry(element)
    }

    final override fun remove(element: E): Boolean {
        val map = (this as MapEntries<K, V>).backing
        map.checkMutable()
        val index = map.indexOfKey(element.key)
        // Removal needs both a key match and an equal stored value, so an entry with a stale value
        // leaves the map untouched and returns false.
        if (index >= 0 && map.valuesArray!![index] == element.value) {
            map.removeEntryAt(index)
            return true
        }
        return false
    }
}
