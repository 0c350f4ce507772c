package app.search3

class ListItemSelect(
    val keyLambda: NullLambda2,
    val items: List<*>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // A position outside items throws IndexOutOfBoundsException even though the read value is
        // discarded.
        val position = (index as Number).toInt()
        // The item is read for its index check only; the key is always null.
        items[position]
        return null
    }
}
