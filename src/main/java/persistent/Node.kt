package persistent

import internal.EndOfChain

/**
 * Links of an element to its neighbours in insertion order; [EndOfChain] marks a missing neighbour.
 */
class Node(
    val prev: Any? = EndOfChain,
    val next: Any? = EndOfChain,
)
