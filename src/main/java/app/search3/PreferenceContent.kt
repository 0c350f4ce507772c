/*
 * Draws a preference row's trailing control, chosen by kind. Kind 0 treats target as a boolean
 * state and shows a switch bound to it. Any other kind treats target as a SearchEngine and shows
 * one ellipsized line with its name.
 */
package app.search3

import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import company.thebrowser.arc.R

@Suppress("SpellCheckingInspection", "UNCHECKED_CAST")
@Composable
fun PreferenceContent(target: Any, kind: Int) {
    when (kind) {
        0 -> {
            val state = target as MutableState<Boolean>
            // Each change writes straight back to the shared state, so every other reader sees it.
            Switch(checked = state.value, onCheckedChange = { state.value = it })
        }

        else -> {
            Text(
                stringResource(R.string.setWebSearchDefault, (target as SearchEngine).name),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
