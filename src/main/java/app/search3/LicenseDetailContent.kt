/*
 * Shows a heading string and, below it, either a fallback string when no source is set or the
 * given text in small body style.
 */
package app.search3

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.sidebar.SidebarSync

class LicenseDetailContent(
    val source: SidebarSync.MetadataSource?,
    val text: String?
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Column {
                Text(text = stringResource(2131689787))
                val license = source
                // Only source picks the branch: with a source present, a null text still takes the
                // else path and renders an empty string, while text is ignored whenever source is
                // null.
                if (license == null) {
                    Text(text = stringResource(2131689784), style = MaterialTheme.typography.bodySmall)
                } else {
                    Text(text = text ?: "", style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
