/*
 * Shows one 24dp icon with a localized content description, tinted with the iconColor of the given
 * SearchBarTheme. It has no click handling or state of its own.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun IconLabelContent(
    toggleForwardTheme: SearchBarTheme,
) {
    Icon(
        painter = painterResource(2131165413),
        contentDescription = stringResource(2131689567),
        modifier = Modifier.size(24.dp),
        tint = toggleForwardTheme.iconColor,
    )
}
