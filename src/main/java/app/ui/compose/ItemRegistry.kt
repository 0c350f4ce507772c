package app.ui.compose

/** The dismiss animations of the items on screen, by the item's url. */
object ItemRegistry {
    val registry: MutableMap<String, () -> Unit> = mutableMapOf()
}
