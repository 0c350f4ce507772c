/*
 * Picks one of three composables by kind. With 0 it shows loading text in the secondary text
 * color. With 1 it shows a cancel TextButton acting on a Boolean state, and any other kind hosts
 * snackbars. state is cast to whatever type kind expects.
 */
package app.ui.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.browser.ui.StateUpdateAction
import company.thebrowser.arc.R

internal class ComposeSwitchContent(
    private val kind: Int,
    private val state: Any,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val colors = state as FigmaColors
                Text(
                    text = stringResource(R.string.colors_loading),
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            1 -> {
                // The Boolean type argument is erased, so at runtime this cast checks only that
                // state is a MutableState.
                val dialogState = state as MutableState<Boolean>
                // With no key, the action made on first composition is kept even if a different
                // dialogState arrives later.
                val onClick = remember { StateUpdateAction(dialogState, 1) }
                TextButton(onClick = onClick) {
                    Text(stringResource(R.string.cancel))
                }
            }
            else -> androidx.compose.material3.SnackbarHost(state as androidx.compose.material3.SnackbarHostState)
        }
    }
}
