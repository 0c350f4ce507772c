/*
 * Composable title: a string resource above the default engine's name in small body text.
 */
package app.search3

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

class AppTitleContent(
    val settings: SearchEngineSettings
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // With the low changed bits at 2 (inputs unchanged) and skipping allowed, the earlier
        // output is reused and the column is not rebuilt.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Column {
                Text(text = stringResource(2131689729))
                Text(text = settings.defaultEngine.name, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
