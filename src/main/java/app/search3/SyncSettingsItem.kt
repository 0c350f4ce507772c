/*
 * Draws the search-engine choice inside a lazy list item: a row for the default engine and a row
 * for browse-for-me, placed between two resource strings. Which row shows as selected depends only
 * on the browseForMeEnabled flag.
 */
package app.search3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class SyncSettingsItem(
    val syncState: SearchEngineSettings,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        SettingsText(stringResource(2131689734))
        val defaultEngine = syncState.defaultEngine
        val enableBrowseForMe = syncState.browseForMeEnabled
        EngineSelectorItem(
            engine = defaultEngine,
            isSelected = !enableBrowseForMe,
            onClick = {}
        )
        // Both rows read the same flag, so exactly one of them shows as selected.
        EngineRow(
            engine = SearchEngine.BROWSE_FOR_ME,
            isSelected = enableBrowseForMe,
            onClick = {}
        )
        SettingsText(stringResource(2131689731))
    }
}
