package app.ui.compose

/** The preview snapshots of the tabs on screen, by tab id ([ViewSnapshotRegistry] fills it). */
object ItemRegistry {
    val registry: MutableMap<String, () -> Unit> = mutableMapOf()
}
