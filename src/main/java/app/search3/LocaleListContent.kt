/*
 * Builds one list row for the Locale at the given index, with a name headline, a trailing element
 * from KindLambda with kind 2, and a click action for that locale.
 */
package app.search3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.compose.KindLambda
import java.util.Locale

class LocaleListContent(
    val locales: ArrayList<Locale>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        val locale = locales.get(index)
        // The click handler is created once per locale and reused across recompositions of the
        // same row.
        val onClick = remember(locale) { LocaleClickLambda(locale) }

        ListItem(
            headlineContent = { LocaleNameContent(locale) },
            trailingContent = KindLambda(locale, 2),
            modifier = Modifier.clickable(onClick = onClick)
        )
    }
}
