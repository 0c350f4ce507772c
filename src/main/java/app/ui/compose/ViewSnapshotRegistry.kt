package app.ui.compose

/**
 * The snapshot callbacks of the tabs on screen, by tab id: each one captures its tab's view into
 * the tab's preview image ([keepViewState] registers them).
 */
object ViewSnapshotRegistry {
    // The same map as ItemRegistry's: the search core runs a tab's callback when it leaves the tab.
    private val callbacks = ItemRegistry.registry

    @Synchronized
    fun register(id: String, snapshot: () -> Unit) {
        callbacks[id] = snapshot
    }

    @Synchronized
    fun unregister(id: String) {
        callbacks.remove(id)
    }

    /** Captures the view of tab [id] now; false when no view of that tab is on screen. */
    fun snapshot(id: String): Boolean {
        val callback = synchronized(this) { callbacks[id] } ?: return false
        callback()
        return true
    }
}
