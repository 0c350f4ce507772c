/*
 * Holds four composable label lambdas, each drawing one Text from a string resource; the two with
 * a RowScope receiver fit button content slots, the other two fit plain slots.
 */
package app.search3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object SyncLoginComposables {

    val textButtonLabelOne: @Composable RowScope.() -> Unit = { Text(stringResource(2131689717)) }
    val textButtonLabelTwo: @Composable RowScope.() -> Unit = { Text(stringResource(2131689718)) }
    val buttonLabel: @Composable () -> Unit = { Text(stringResource(2131689716)) }
    val dialogLabel: @Composable () -> Unit = { Text(stringResource(2131689719)) }
}
