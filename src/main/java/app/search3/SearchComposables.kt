/*
 * Holds a lazy-list item that shows one resource string through SettingsText, for a settings list.
 */
package app.search3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object SearchComposables {
    val settingsLambda: @Composable LazyItemScope.() -> Unit = {
        SettingsText(stringResource(2131689757))
    }
}
