/*
 * Click handler that stores its captured tab index in the shared selected-tab state.
 */
package app.search3

import androidx.compose.runtime.MutableIntState

class SelectTabAction(private val idx: Int, private val selectedTab: MutableIntState) : () -> Unit {
    override fun invoke() {
        selectedTab.intValue = idx
    }
}
