/*
 * Builds, as a composable function value, the body of an animated-visibility block: a column with
 * a title, the search history list and a subtitle. Selecting an entry calls onOptionSelect, and
 * removing one calls handler.onOptionRemoved. Both texts take their colour from menuStyle.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import company.thebrowser.arc.R
import app.browser.OnOptionSelectListener
import app.search2.SuggestionItem

class SettingsSheetContent(
    private val menuStyle: FigmaColors,
    private val title: SnapshotStateList<String>,
    private val options: List<SuggestionItem>,
    private val onOptionSelect: (String) -> Unit,
    private val handler: OnOptionSelectListener,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override operator fun invoke(receiver: AnimatedVisibilityScope) {
        Column {
            Text(
                text = stringResource(R.string.settings_title),
                modifier = Modifier.padding(horizontal = 18.dp),
                color = menuStyle.textPrimary,
                style = MaterialTheme.typography.labelSmall,
            )
            // The remove callback passes the title list itself, not a copy, together with the
            // removed entry, so the listener receives the same SnapshotStateList that the list
            // displays.
            SearchHistoryList(title, options, onOptionSelect) { handler.onOptionRemoved(title, it) }
            // The subtitle uses the title's 18 dp side padding, plus 4 dp on top, to set it apart
            // from the list above.
            Text(
                text = stringResource(R.string.settings_subtitle),
                modifier = Modifier.padding(horizontal = 18.dp).padding(top = 4.dp),
                color = menuStyle.textPrimary,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
