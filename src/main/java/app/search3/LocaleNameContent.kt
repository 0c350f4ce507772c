/*
 * Shows a locale's language name, first letter capitalised, above its country name in smaller
 * type, both written in that locale's own language.
 */
package app.search3

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.util.Locale

@Composable
fun LocaleNameContent(locale: Locale) {
    Column {
        locale.getDisplayLanguage(locale).replaceFirstChar { x -> x.uppercaseChar() }.let {
            Text(text = it)
        }
        Text(locale.getDisplayCountry(locale), style = MaterialTheme.typography.bodySmall)
    }
}
