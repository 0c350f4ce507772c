/*
 * Fills one lazy list item with a clickable row whose click runs an ActionCallback built from the
 * context and a string resource, then a settings heading and two rows with trailing arrows.
 */
package app.search3

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import company.thebrowser.arc.R

@Composable
fun LazyItemScope.SearchEngineListContent2(
    modifier: Modifier,
    context: Context,
) {
    val label = stringResource(R.string.text_modifier_fill)
    // Keyed on context and label, the same callback object is kept across recompositions and
    // rebuilt only when either changes.
    val onClick = remember(context, label) { ActionCallback(3, context, label) }
    ListItem(
        headlineContent = { titleLambda() },
        modifier = modifier.clickable(onClick = onClick),
    )

    SettingsText(stringResource(R.string.languageSettingText))

    // Only the first row uses the caller's modifier; this row and the next start from a fresh
    // Modifier.
    ListItem(
        headlineContent = { localeSettingsLambda() },
        modifier = Modifier.clickable {},
        trailingContent = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) },
    )
    ListItem(
        headlineContent = { languageNameLambda() },
        modifier = Modifier.clickable {},
        trailingContent = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null) },
    )
}
