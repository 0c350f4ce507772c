package app.search3

import androidx.compose.foundation.layout.PaddingValues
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

    @Composable
    fun settingsContent(
        navController: NavController,
        title: String,
        modifier: Modifier = Modifier,
        content: LazyListScope.() -> Unit,
    ) = settingsScaffold(navController, title, modifier, scrollable = false) { padding ->
        LazyColumn(contentPadding = padding, content = content)
    }
}

/** Reads a state flow as Compose state. */
object ComposeStateCollector {
    @Composable
    fun <T> collect(flow: StateFlow<T>): State<T> = flow.collectAsState()
}

/** Text of an asset file. */
object AssetText {
    fun read(context: android.content.Context, path: String): String = app.util.loadTextFile(context, path)
}
