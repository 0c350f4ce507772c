package app.search3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import company.thebrowser.arc.R
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.settings.settingsScaffold
import kotlinx.coroutines.flow.StateFlow

/**
 * The settings pages' frame under the names the pages call it by: [settingsScaffold] is the
 * app's settings scaffold, [settingsContent] the same with the page as a lazy list.
 */
object SettingsNavigation {
    @Composable
    fun settingsScaffold(
        navController: NavController,
        title: String,
        modifier: Modifier = Modifier,
        enableScroll: Boolean = true,
        content: @Composable (PaddingValues) -> Unit,
    ) = settingsScaffold(navController, title, modifier, scrollable = enableScroll, content = content)

    /**
     * A settings page whose content is a lazy list. With [hasSearch], a non-null [query] shows a
     * search field above the list that reports its text to [onQuery]; [actions] sit at the end
     * of the top bar.
     */
    @Composable
    fun settingsContent(
        navController: NavController,
        title: String,
        modifier: Modifier = Modifier,
        enableScroll: Boolean = false,
        hasSearch: Boolean = false,
        query: String? = null,
        onQuery: (String?) -> Unit = {},
        actions: @Composable RowScope.() -> Unit = {},
        content: LazyListScope.() -> Unit,
    ) = settingsScaffold(navController, title, modifier, scrollable = false, actions = actions) { padding ->
        if (hasSearch && query != null) {
            Column(Modifier.padding(padding)) {
                OutlinedTextField(
                    value = query,
                    onValueChange = onQuery,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    placeholder = { Text(stringResource(R.string.archive_search)) },
                    singleLine = true,
                )
                LazyColumn(content = content)
            }
        } else {
            LazyColumn(contentPadding = padding, content = content)
        }
    }
}

/** The settings frame around a page that scrolls as one column. */
@Composable
fun SettingsScaffoldColumn(
    navController: NavController,
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) = settingsScaffold(navController, title, modifier) { Column(content = content) }

/** Reads a state flow as Compose state. */
object ComposeStateCollector {
    @Composable
    fun <T> collect(flow: StateFlow<T>): State<T> = flow.collectAsState()
}

/** Text of an asset file. */
object AssetText {
    fun read(context: android.content.Context, path: String): String = app.util.loadTextFile(context, path)
}
