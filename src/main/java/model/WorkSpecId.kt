package model

import collection.PersistentSortedSet

/** The key of one entry that others depend on; keys order by their path. */
data class WorkSpecId(val path: String) : Comparable<WorkSpecId> {
    override fun compareTo(other: WorkSpecId): Int = path.compareTo(other.path)

    companion object {
        /** The key that orders before every other key. */
        @JvmStatic
        fun empty(): WorkSpecId = WorkSpecId("")

        @JvmField
        val emptySet: PersistentSortedSet<WorkSpecId> = PersistentSortedSet(emptyList(), naturalOrder())
    }
}
