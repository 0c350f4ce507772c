/*
 * Binds a Material 3 switch to a caller-owned MutableState: the switch reads the state through a
 * delegate and writes every toggle back to it, so the state's owner recomposes.
 */
package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BlurToggleContent(theme: FigmaColors, checked: MutableState<Boolean>) {
    val _checked by checked
    Switch(
        checked = _checked,
        onCheckedChange = { checked.value = it },
        colors = theme.switchColors(),
        modifier = Modifier.padding(horizontal = 12.dp),
    )
}
