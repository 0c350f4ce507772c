/*
 * Packs two unrelated one-argument callbacks into one class chosen by kind, with target and
 * handler holding what each needs. Kind 0 takes layout coordinates and records a node's position
 * once into shared state. Any other kind takes a URL, leaves the current navigation destination,
 * then passes the URL on.
 */
package app.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import androidx.navigation.NavHostController
import app.search2.BuilderAction

class MultiActionLambda(
    private val kind: Int,
    private val target: Any,
    private val handler: Any,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val coordinates = value as LayoutCoordinates
                val arrowSize = target as MutableState<IntSize>
                val arrowOffset = handler as MutableState<Offset>
                // Set once: the node's horizontal center and top in root coordinates, relative to the arrow offset
                if (arrowSize.value == IntSize.Zero) {
                    val position = coordinates.localToRoot(Offset.Zero)
                    val offset = arrowOffset.value
                    // For example, a node 100 wide at root (40, 300) with an arrow offset of (10,
                    // 50) stores (50 + 30, 250) = (80, 250).
                    val itemWidth = coordinates.size.width / 2 + (position.x.toInt() - offset.x.toInt())
                    arrowSize.value = IntSize(itemWidth, position.y.toInt() - offset.y.toInt())
                }
            }

            else -> {
                val url = value as String
                val navController = target as NavHostController
                val onUrl = handler as BuilderAction
                // Because of this order, the URL action runs only after the back stack has been
                // popped.
                navController.popBackStack()
                onUrl.invoke(url)
            }
        }
    }
}
