/*
 * Dispatches on kind to small UI callbacks: storing an Int, loading the captured URL in a
 * WebCore's controller, dragging a gesture offset, placing a Placeable, forwarding or measuring
 * layout coordinates, setting a WebViewContainer's enabled flag, and moving focus down on a
 * keyboard action. Each branch casts both inputs, so pairing a kind with the wrong types throws at
 * the cast.
 */
package app.browser.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ui.compose.WebViewContainer
import app.ui.compose.GestureNavigationState
import app.browser.WebCore
import kotlinx.coroutines.launch
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

// One function class shared by several lambdas; [kind] selects the behaviour.
class TaggedHandler(val captured: Any?, val kind: Int) :
    (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                p1 as Int
                (captured as MutableState<Int?>).value = p1
                Unit
            }

            1 -> {
                p1 as WebCore
                p1.getController().loadUrl(captured as String)
                Unit
            }

            2 -> {
                p1 as Float
                val navigationState = captured as GestureNavigationState
                val value = navigationState.offsetAnimatable.value
                value as Float
                // The drag delta is scaled by maxOffset and added to the current value, so value
                // 0.2, delta 50 and maxOffset 500 give 0.3, which is then snapped without
                // animation in the navigation state's scope.
                val projected = value + p1 / navigationState.maxOffset
                navigationState.scope.launch { navigationState.offsetAnimatable.snapTo(projected) }
                Unit
            }

            3 -> {
                p1 as Placeable.PlacementScope
                // The captured Placeable is placed at the layout's top-left corner with no offset.
                with(p1) { (captured as Placeable).place(0, 0) }
            }

            4 -> {
                p1 as LayoutCoordinates
                (captured as (LayoutCoordinates) -> Unit)(p1)
                Unit
            }

            5 -> {
                // For example, a node whose top is at root y 100.6 and whose height is 40 gives
                // 100 + 20 = 120, because toInt truncates.
                p1 as LayoutCoordinates
                // Vertical centre of the node in root coordinates.
                val centerY = p1.localToRoot(Offset.Zero).y.toInt() +
                    p1.size.height / 2
                (captured as MutableIntState).intValue = centerY
                Unit
            }

            6 -> {
                captured as WebViewContainer
                captured.isEnabled = p1 as Boolean
                Unit
            }

            else -> {
                p1 as KeyboardActionScope
                (captured as FocusManager).moveFocus(FocusDirection.Down)
                Unit
            }
        }
}
