package semantics

import H6.v_2
import I6.x_2

object SemanticsPropertyKeys {

    // Merging appends the incoming list to the existing one
    val childrenKey = v_2 { existing: List<Any?>?, incoming: List<Any?> ->
        val merged = if (existing == null) incoming else x_2.j0(existing).apply { addAll(incoming) }
        // With no existing list, the incoming list itself is returned, not a copy.
        merged
    }

}
