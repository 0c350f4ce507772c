/*
 * Shows one license entry as two stacked lines: the name, then the license text in smaller type
 * with the secondary text colour.
 */
package app.search3

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.compose.appColors
import app.ui.compose.secondaryText

@Composable
fun LicenseItemContent(
    item: LicenseEntry
) = Column {
    Text(text = item.name)
    Text(
        text = item.license,
        color = appColors().secondaryText,
        style = MaterialTheme.typography.bodySmall
    )
}
