package app.ui.compose

/**
 * SimpleBottomAppBar reads getHeightOffset as pixels and clamps it to be non-positive.
 */
interface BottomAppBarScrollBehavior {
    fun getHeightOffset(): Float
    fun getHeightOffsetLimit(): Float
    fun setCollapsed(collapsed: Boolean)
    fun setHeightOffset(heightOffset: Float)
}
