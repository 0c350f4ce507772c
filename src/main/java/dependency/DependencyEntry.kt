package dependency

import model.WorkSpecId

/** Records that [key] is held by the group [groupId]; it orders by key or by group. */
data class DependencyEntry(val key: WorkSpecId, val groupId: Int) {
    companion object {
        /** By key, then group. */
        @JvmField
        val BY_KEY: Comparator<DependencyEntry> = compareBy<DependencyEntry> { it.key }.thenBy { it.groupId }

        /** By group, then key. */
        @JvmField
        val BY_GROUP: Comparator<DependencyEntry> = compareBy<DependencyEntry> { it.groupId }.thenBy { it.key }
    }
}
