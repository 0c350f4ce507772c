/*
 * Holds an e_2 list that is public, mutable and empty when the registry is built.
 */
package app.listeners

import C4.e_2

class ListenerRegistry() {
    @JvmField
    val entries: ArrayList<e_2> = ArrayList()
}
