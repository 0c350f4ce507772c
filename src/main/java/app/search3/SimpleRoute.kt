/*
 * Draws the two pick-one-option settings pages from one destination builder, chosen by kind: 1
 * gives the search-results language list, and any other value gives the archive-after list. Both
 * read the current choice from AppPreferences when composed and mark the matching row. Tapping a
 * row hands that choice to its setter.
 */
package app.search3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.lists.ListSource
import company.thebrowser.arc.R

/**
 * Destination content of the two list-of-choices routes: kind 1 is "Languages" (the language of
 * search results), kind 0 "ArchiveAfter" (how long a tab stays before it is archived).
 */
fun SimpleRoute(navController: NavHostController, kind: Int): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    if (kind == 1) {
        val context = LocalContext.current
        // The locale list is built once per context and kept across recompositions.
        val locales = remember(context) { ListSource.listFor(context) }
        // Compared with each locale's toLanguageTag(), so this is a language tag string; when
        // nothing matches, no row gets a check mark.
        val selected = AppPreferences.preferredLocale
        SettingsNavigation.settingsContent(navController, stringResource(R.string.preferred_locale_title)) {
            // A plain heading row, not clickable, above the locale rows.
            item {
                ListItem(
                    headlineContent = { Text(stringResource(R.string.preferred_locale)) },
                    supportingContent = { Text(stringResource(R.string.preferred_locale_sub)) },
                )
            }
            items(locales) { locale ->
                ListItem(
                    headlineContent = { LocaleNameContent(locale) },
                    trailingContent = {
                        if (locale.toLanguageTag() == selected) Icon(Icons.Filled.Check, contentDescription = null)
                    },
                    modifier = Modifier.clickable(onClick = LocaleLanguageSetter(locale)),
                )
            }
        }
    } else {
        // Matched against each option's hours: 168 marks Week (24 × 7); a stored value that
        // matches no option leaves every radio button clear.
        val selected = AppPreferences.archiveAfterHours
        SettingsNavigation.settingsContent(navController, stringResource(R.string.archive_after_title)) {
            // The radio button has no click handler of its own, so a tap anywhere on the row goes
            // through the row's click action.
            items(ArchiveAfterOption.entries) { option ->
                ListItem(
                    headlineContent = { Text(stringResource(option.label)) },
                    trailingContent = { RadioButton(selected = option.hours == selected, onClick = null) },
                    modifier = Modifier.clickable(onClick = UpdateLambda(option, 0)),
                )
            }
        }
    }
}
