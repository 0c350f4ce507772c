/*
 * Renders one grid cell for an EngineItem picked by index: a bordered image that depends on the
 * system theme, with a state icon beneath. The cell reads the shared selectedEngine state,
 * treating null as defaultEngine. A click writes the cell's item into that state, so cells reading
 * the same state redraw with the new choice.
 */
package app.search3

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.compose.themeColors
import kotlin.enums.EnumEntries

class LicenseItemContent2(
    val entries: EnumEntries<EngineItem>,
    val defaultEngine: EngineItem,
    val selectedEngine: MutableState<EngineItem?>
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The index comes from the lazy grid; a value outside entries throws
        // IndexOutOfBoundsException.
        val item = entries[index]
        // Example: with selectedEngine.value null and defaultEngine equal to this cell's item, the
        // cell is drawn as selected although nothing has been clicked yet.
        val currentEngine = selectedEngine.value ?: defaultEngine
        val isSelected = currentEngine == item
        val modifier = Modifier
        // The click action is kept across recompositions and rebuilt only when the item for this
        // index changes.
        val onClick = remember(item) {
            {
                selectedEngine.value = item
            }
        }

        // Clicking is disabled on the selected cell, so tapping it again does not write the state.
        Column(
            modifier = modifier.clickable(enabled = !isSelected, onClick = onClick).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val shape = RoundedCornerShape(16.dp)
            val borderColor = if (isSelected) {
                themeColors().primary
            } else {
                themeColors().onBackground
            }

            // Bordered card for selection
            Box(
                modifier = Modifier.border(if (isSelected) 4.dp else 1.dp, borderColor, shape).clip(shape)
            ) {
                // Only the icon matching the current theme is drawn.
                if (!isSystemInDarkTheme()) {
                Image(
                    painter = painterResource(id = item.iconLight),
                    contentDescription = null
                )
                } else {
                Image(
                    painter = painterResource(id = item.iconDark),
                    contentDescription = null
                )
                }
            }

            Spacer(modifier = modifier.height(16.dp))

            // The icon switches between two drawables and follows the same primary or onBackground
            // tint rule as the border, so both change together on selection.
            val painter = painterResource(id = if (isSelected) 2131165412 else 2131165440)
            val iconTint = if (isSelected) {
                themeColors().primary
            } else {
                themeColors().onBackground
            }
            Icon(
                painter = painter,
                contentDescription = null,
                tint = iconTint
            )
        }
    }
}
