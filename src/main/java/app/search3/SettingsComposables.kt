/*
 * Holds two settings composables. The first reads the context, activity and app environment,
 * builds remembered screen content from them and hands it to a scaffold column under a localized
 * title. The second draws a section heading in a theme-dependent color, with an optional caption
 * below it.
 */
package app.search3

import actions.SettingsAction
import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import company.thebrowser.arc.R
import environment.LocalAppEnvironment
import screens.AppTheme
import screens.SettingsScreenContent

@Composable
internal fun SettingsScreen(
    navController: NavHostController,
    onSelect: SettingsAction,
    modifier: Modifier = Modifier,
) {
    val context: Context = LocalContext.current
    // activity is null whenever the context is not itself an Activity, and the content receives
    // that null unchanged.
    val activity = context as? Activity
    val environment = LocalAppEnvironment.current
    val title = stringResource(R.string.settings_title)
    // The content is rebuilt only when a key changes. The version string key is a constant, so
    // changes to the activity, controller, environment, context or onSelect are what trigger a
    // rebuild.
    val content = remember(activity, navController, environment, context, "1.12.1 (82)", onSelect) {
        SettingsScreenContent(activity, navController, environment, context, onSelect)
    }
    SettingsScaffoldColumn(navController, title, modifier, content = content)
}

@Composable
internal fun SettingsText(text: String, label: String? = null) {
    val style = MaterialTheme.typography.labelLarge
    // The heading uses the secondary color in dark theme and the primary color otherwise.
    val color = if (AppTheme.isDark()) AppTheme.colors().secondary else AppTheme.colors().primary
    Text(
        text,
        Modifier.padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 8.dp),
        color = color,
        style = style
    )
    // The caption is drawn only for a non-null label. It has a smaller style, 4 dp top padding and
    // 24 dp bottom padding, against the heading's 28 dp and 8 dp.
    if (label != null) {
        Text(
            label,
            Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 24.dp),
            color = AppTheme.colors().secondary,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
