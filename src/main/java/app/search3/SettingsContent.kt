package app.search3

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.browser.webview.RoleRequester
import app.settings.settingsScaffold
import environment.LocalAppEnvironment
import screens.SettingsScreenContent

/** The activity's services that the settings root page uses: its default-browser role requester. */
val LocalAppServices: ProvidableCompositionLocal<RoleRequester> get() = LocalAppEnvironment

/** The settings frame of a page whose title, when tapped, runs [onTitleClick]. */
@Composable
fun SettingsPage(
    navController: NavController,
    title: String,
    modifier: Modifier = Modifier,
    onTitleClick: () -> Unit,
    content: @Composable () -> Unit,
) = settingsScaffold(navController, title, modifier, scrollable = false, onTitleClick = onTitleClick) { padding ->
    Box(Modifier.padding(padding)) { content() }
}

/** The settings root rows as a lazy list on [listState] (so a title tap can scroll it back up). */
@Composable
fun SettingsContent(
    listState: LazyListState,
    context: Context,
    dialogState: MutableState<Any?>,
    appServices: RoleRequester,
    navController: NavHostController,
) {
    val rows = remember(navController, appServices, context) {
        SettingsScreenContent(context as? Activity, navController, appServices, context) {}
    }
    LazyColumn(state = listState) { item { Column { rows() } } }
}
