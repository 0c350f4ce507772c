/*
 * Wraps a display-only switch in an icon button, so a click anywhere on the button toggles the
 * checked state through ToggleLambda with kind 2.
 */
package app.search3

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.search2.ToggleLambda

@Composable
fun ToggleRowContent(
    modifier: Modifier,
    checked: MutableState<Boolean>
) = IconButton(
    onClick = remember {
        // Built once and kept across recompositions, so each click reuses the same handler.
        val toggle = ToggleLambda(
            checked,
            2
        )
        val onClick: () -> Unit = { toggle(null) }
        onClick
    },
    modifier.padding(horizontal = 4.dp)
) { Switch(checked = checked.value, onCheckedChange = null) }
