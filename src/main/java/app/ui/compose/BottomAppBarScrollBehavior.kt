package app.ui.compose

/**
 * SimpleBottomAppBar reads getHeightOffset as pixels and clamps it to be non-positive.
 */
interface BottomAppBarScrollBehavior {
    fun getHeightOffset(): Float
    fun getHeightOffsetLimit(): Float
    fun setCollapsed(collapsed: Boolean)
    fun setHeightOffset(heightOffset: Float)

    /** How far the bar has collapsed, 0 (shown) to 1 (hidden); a bar that never collapses stays at 0. */
    fun progress(): Float = 0f
}
