/*
 * Builds a dropdown menu's body as a composable function value that runs in the menu's
 * ColumnScope. It shows a label, a faint divider and two items: the first calls onSelect, the
 * second calls onDismiss. All colours come from the FigmaColors passed in, so the same class draws
 * in any menu style.
 */
package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

class DropdownMenuContent2(
    private val menuStyle: FigmaColors,
    private val label: String,
    private val onSelect: () -> Unit,
    private val onDismiss: () -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The label keeps a width between 200 and 300 dp and ellipsizes text that runs past three
        // lines, so a long label cannot widen or lengthen the menu without bound.
        Text(
            text = label,
            modifier = Modifier.widthIn(200.dp, 300.dp).padding(horizontal = 16.dp, vertical = 8.dp),
            color = menuStyle.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.labelSmall,
        )
        // The 2 dp divider is drawn at alpha 0.1, so its colour shows at a tenth of its strength.
        HorizontalDivider(Modifier.padding(horizontal = 16.dp).alpha(0.1f), 2.dp, menuStyle.divider)
        // Choosing this item calls only onSelect; nothing here calls onDismiss as well.
        DropdownMenuItem(
            text = { ChromeMenuItemLabel() },
            onClick = onSelect,
            leadingIcon = { ChromeMenuItemIcon() },
            colors = menuStyle.menuItemColors(),
        )
        DropdownMenuItem(
            text = { DismissMenuItemLabel() },
            onClick = { onDismiss() },
            leadingIcon = { DismissMenuItemIcon() },
            colors = menuStyle.menuItemColors(),
        )
    }
}
