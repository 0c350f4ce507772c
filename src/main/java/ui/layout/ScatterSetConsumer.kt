/*
 * Pairs a consumer interface with a Collection that stores elements in a p.M_2 instance. Lookups,
 * add and remove are forwarded to that instance's methods. clear and retainAll read and write its
 * fields and metadata array directly, so they depend on that class's field layout.
 */
package ui.layout

interface ScatterSetConsumer {
    fun collect(set: ReadOnlyScatterSet)

    fun matches(a: Any?, b: Any?): Boolean

    class ReadOnlyScatterSet(initialCapacity: Int) : Collection<Any?> {
        @JvmField
        val backingSet = p.M_2<Any?>(6)

        fun add(element: Any?): Boolean {
            return backingSet.b(element)
        }

        fun clear() {
            // Resets the backing set's metadata, elements and bookkeeping in place.
            val set = backingSet
            set.g = 0
            val metadata = set.a
            // The reset is skipped when metadata is the same array as p.a0_2.a.
            if (metadata !== p.a0_2.a) {
                i4.a_2.q(metadata, -9187201950435737472L)
                val resetMetadata = set.a
                val capacity = set.f
                val index = capacity shr 3
                // With a capacity of 7, the index is 0 and the shift is 56, so the top byte of the
                // first long is set to all ones.
                val sentinelMask = 255L shl ((capacity and 7) shl 3)
                resetMetadata[index] = resetMetadata[index] and sentinelMask.inv() or sentinelMask
            }
            i4.a_2.p(set.b, 0, set.f)
            i4.a_2.q(set.c, 4611686018427387903L)
            set.d = Int.MAX_VALUE
            set.e = Int.MAX_VALUE
            // g was set to 0 above, so h ends up equal to p.a0_2.a(f).
            set.h = p.a0_2.a(set.f) - set.g
        }

        fun remove(element: Any?): Boolean {
            return backingSet.f(element)
        }

        fun removeAll(elements: Collection<Any?>): Boolean {
            return backingSet.f(elements)
        }

        fun retainAll(elements: Collection<Any?>): Boolean {
            val set = backingSet
            val storedElements = set.b
            val initialSize = set.g
            val metadata = set.a
            // If metadata has fewer than two longs, lastIndex is negative, the walk is skipped and
            // false is returned.
            val lastIndex = metadata.size - 2
            // Walks the metadata groups and removes every full slot whose element is not in [elements].
            if (lastIndex >= 0) {
                var groupIndex = 0
                while (true) {
                    var slot = metadata[groupIndex]
                    if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                        // This gives 8 slots for every group except the last, which gets 7. With
                        // lastIndex 2: at group 0, 0 - 2 = -2, its inverse is 1, and ushr 31 gives
                        // 0. At group 2 the inverse of 0 is -1, and ushr 31 gives 1.
                        val bitCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                        for (slotOffset in 0 until bitCount) {
                            // Only slots whose low byte is below 128, with the high bit clear, are
                            // checked.
                            if ((slot and 0xffL) < 128L) {
                                // For example, group 1 with offset 3 gives index 11.
                                val index = (groupIndex shl 3) + slotOffset
                                if (!I6.x_2.z(elements, storedElements[index])) {
                                    set.g(index)
                                }
                            }
                            slot = slot shr 8
                        }
                        // Only the last group is short, so a short group ends the walk.
                        if (bitCount != 8) {
                            break
                        }
                    }
                    if (groupIndex == lastIndex) {
                        break
                    }
                    groupIndex++
                }
            }
            // Reports a change by comparing g with its value before the walk.
            return initialSize != set.g
        }

        override val size: Int get() = backingSet.g

        override fun contains(element: Any?): Boolean {
            return backingSet.a(element)
        }

        override fun containsAll(elements: Collection<Any?>): Boolean {
            // Returns false at the first missing element; an empty collection gives true.
            elements.forEach {
                if (!backingSet.a(it)) return false
            }

            return true
        }

        override fun isEmpty(): Boolean {
            return backingSet.g == 0
        }

        override fun iterator(): Iterator<Any?> {
            return p.L_2(backingSet)
        }
    }
}
