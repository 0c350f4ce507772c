/*
 * Holds one of several UI callbacks as a single lambda type. The kind code picks the behaviour,
 * and the first and second fields supply its captured values. The argument passed in is cast to
 * the type that kind expects, so a wrong argument throws ClassCastException.
 */
package app.search2

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.browser.WebEvents
import app.settings.AppIcon
import app.settings.AppIconItem

class BuilderAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Any kind other than 0, 1 or 2 falls to the app icon grid branch.
        when (kind) {
            0 -> {
                // Kind 0 runs the stored two-argument action on the holder's builder inside
                // updateState, passing this call's value as the action's second argument. The new
                // state is then published.
                val holder = first as StateHolder<*, *>
                val action = second as (Any?, Any?) -> Any?
                return holder.updateState(BuilderCallback(0, action, value))
            }
            1 -> {
                // Kind 1 receives the anchor's layout coordinates and stores the arrow position in
                // window pixels.
                val coordinates = value as LayoutCoordinates
                val density = first as Density
                val arrowOffset = second as MutableState<Offset>
                val position = coordinates.localToWindow(Offset.Zero)
                // Centre of the anchor horizontally, just below its bottom edge
                val x = position.x + coordinates.size.width / 2
                val y = position.y + coordinates.size.height
                // Adds 8dp converted with the current density. For example, with position (100,
                // 200), size 50×40 and density 2, the result is Offset(125, 256).
                val arrowY = with(density) { 8.dp.toPx() } + y
                arrowOffset.value = Offset(x, arrowY)
                return Unit
            }
            2 -> {
                val checked = value as Boolean
                val events = first as WebEvents
                val id = second as String
                events.onToggle(id, checked)
                return Unit
            }
            else -> {
                val scope = value as LazyGridScope
                val context = first as Context
                val newAppIcon = second as MutableState<AppIcon>
                // The icon whose launcher alias is currently enabled
                val selected = AppIcon.entries.firstOrNull {
                    // The scan goes through the entries in declaration order and takes the first
                    // enabled alias. If none is explicitly enabled, it uses Default.
                    context.packageManager.getComponentEnabledSetting(it.componentName(context)) ==
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } ?: AppIcon.Default
                // Adds one grid item per icon, and each item gets the same selected icon and
                // state.
                scope.items(AppIcon.entries) { icon ->
                    AppIconItem(icon, selected, newAppIcon)
                }
                return Unit
            }
        }
    }
}
