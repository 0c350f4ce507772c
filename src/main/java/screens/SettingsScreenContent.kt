/*
 * Builds the settings root page as column content: section headings, rows that navigate by route
 * string, switch rows for three General preferences, the default-browser row, and share and
 * feedback rows. Each route string must match a destination in the navController's graph. The
 * switches show each preference's value as read at composition, and their handlers receive the new
 * value. The activity may be null, in which case sharing starts from the plain context.
 */
package screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.browser.webview.RoleRequester
import actions.SettingsAction
import app.search3.AppPreferences
import app.search3.SettingsText
import app.search2.PageActionHandler
import app.search2.ToggleActionHandler
import app.search2.WebActionHandler
import app.ui.compose.QueryClearHelpAction
import company.thebrowser.arc.activity.BrowserActivity
import company.thebrowser.arc.R

/**
 * The rows of the settings root page ("Settings"), by section; each row opens its settings route,
 * the default-browser row asks for the browser role while the app does not hold it, and the
 * General switches set their preferences.
 */
fun SettingsScreenContent(
    activity: Activity?,
    navController: NavHostController,
    environment: RoleRequester,
    context: Context,
    onSelect: SettingsAction,
): @Composable ColumnScope.() -> Unit = {
    val shareText = stringResource(R.string.settings_share_text)
    Row(stringResource(R.string.settings_share)) {
        // The share text is resolved outside the click lambda, because stringResource is
        // composable and cannot be called from a click handler.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText)
        // A null title leaves the chooser with the system's default title.
        val chooser = Intent.createChooser(send, null)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; with an activity, the chooser joins that activity's task.
        if (activity == null) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (activity ?: context).startActivity(chooser)
    }
    SettingsText(stringResource(R.string.settings_general))
    SwitchRow(stringResource(R.string.settings_auto_open_keyboard), AppPreferences.autoOpenKeyboard, WebActionHandler(8))
    SwitchRow(stringResource(R.string.settings_open_links_in_apps), AppPreferences.alwaysAllowIntentLinks, PageActionHandler(5))
    SwitchRow(stringResource(R.string.translate_always_allow), AppPreferences.alwaysAllowGoogleTranslate, ToggleActionHandler(3))
    SettingsText(stringResource(R.string.settings_account))
    Row(stringResource(R.string.settings_sync_sign_in)) { navController.navigate("SyncLogin") }
    Row(stringResource(R.string.sync_sidebar_title)) { navController.navigate("SyncSidebar") }
    SettingsText(stringResource(R.string.settings_appearance))
    Row(stringResource(R.string.settings_theme)) { navController.navigate("ColorPicker") }
    Row(stringResource(R.string.settings_app_icon)) { navController.navigate("AppIcon") }
    SettingsText(stringResource(R.string.settings_default_browser))
    Row(stringResource(R.string.settings_default_browser), enabled = !AppPreferences.isDefaultBrowser) {
        // The row is disabled while AppPreferences.isDefaultBrowser is true, as read at
        // composition, so the role is only requested while the app does not hold it.
        environment.requestRoleIfMissing()
    }
    SettingsText(stringResource(R.string.settings_search))
    Row(stringResource(R.string.settings_search_engine)) { navController.navigate("SearchEngine") }
    Row(stringResource(R.string.preferred_locale)) { navController.navigate("Languages") }
    SettingsText(stringResource(R.string.settings_privacy))
    Row(stringResource(R.string.site_settings_title)) { navController.navigate("SiteSettings") }
    Row(stringResource(R.string.clear_data_title)) { navController.navigate("ClearData") }
    SettingsText(stringResource(R.string.settings_archive_section))
    Row(stringResource(R.string.archive)) { navController.navigate("Archive") }
    Row(stringResource(R.string.archive_after_title)) { navController.navigate("ArchiveAfter") }
    SettingsText(stringResource(R.string.about_header))
    Row(stringResource(R.string.licenses)) { navController.navigate("Licenses") }
    // The support-request form opens in a new tab, in place of the settings page.
    val browser = activity as? BrowserActivity
    Row(stringResource(R.string.about_feedback), enabled = browser != null) {
        // The row is enabled only when the activity is a BrowserActivity, so browser is non-null
        // whenever this tap runs.
        QueryClearHelpAction(2, navController, browser!!.callbacks.onNewSearch)()
    }
}

/** A row whose switch shows [checked]; a tap on the row or the switch hands the new value on. */
@Composable
private fun SwitchRow(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // A tap on the row passes !checked, the same value the switch itself would send, so both paths
    // hand the handler the same new value; the switch only moves once checked changes on
    // recomposition.
    ListItem(
        headlineContent = { Text(title) },
        modifier = Modifier.clickable { onCheckedChange(!checked) },
        trailingContent = { Switch(checked, onCheckedChange) },
    )
}

/**
 * A tappable list row; when enabled is false, the click modifier ignores taps but the title is
 * still shown.
 */
@Composable
private fun Row(title: String, enabled: Boolean = true, onClick: () -> Unit) {
    ListItem(headlineContent = { Text(title) }, modifier = Modifier.clickable(enabled = enabled, onClick = onClick))
}
