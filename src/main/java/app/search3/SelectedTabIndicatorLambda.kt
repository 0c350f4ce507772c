/*
 * Draws the secondary indicator under the tab at the shared selected index, offset to that tab's
 * measured position.
 */
package app.search3

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier

class SelectedTabIndicatorLambda(private val selectedTab: MutableIntState) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // Skips drawing when the index is past the last tab, as with index 3 and three positions,
        // so the list lookup cannot go out of range.
        if (tabPositions.size > selectedTab.intValue) {
            TabRowDefaults.SecondaryIndicator(Modifier.tabIndicatorOffset(tabPositions[selectedTab.intValue]))
        }
    }
}
