/*
 * Renders three switch rows for clearing history, cache and cookies, each bound to one Boolean
 * state supplied by the caller. The caller owns all three MutableStates, and this class holds no
 * state of its own. Tapping a row and toggling its switch both write the same state, so the row
 * and the switch always show the same value.
 */
package app.search3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import company.thebrowser.arc.R

class PreferenceSectionContent(
    private val firstToggleState: MutableState<Boolean>,
    private val secondToggleState: MutableState<Boolean>,
    private val thirdToggleState: MutableState<Boolean>,
) {
    /**
     * As an extension on LazyItemScope, this can only run with both this object and a lazy list
     * item scope available as receivers.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        ListItem(
            headlineContent = { Text(stringResource(R.string.clear_data_history)) },
            modifier = Modifier.clickable(onClick = { firstToggleState.value = !firstToggleState.value }),
            trailingContent = {
                Switch(checked = firstToggleState.value, onCheckedChange = { firstToggleState.value = it })
            },
        )

        ListItem(
            headlineContent = { Text(stringResource(R.string.clear_data_cache)) },
            modifier = Modifier.clickable(onClick = { secondToggleState.value = !secondToggleState.value }),
            trailingContent = {
                Switch(checked = secondToggleState.value, onCheckedChange = { secondToggleState.value = it })
            },
        )

        ListItem(
            headlineContent = { Text(stringResource(R.string.clear_data_cookies)) },
            modifier = Modifier.clickable(onClick = { thirdToggleState.value = !thirdToggleState.value }),
            trailingContent = {
                Switch(checked = thirdToggleState.value, onCheckedChange = { thirdToggleState.value = it })
            },
        )
    }
}
