/*
 * Shared Compose lambdas rendering localized okay, cancel and message labels; each resolves its
 * string via stringResource at composition, following the current locale.
 */
package app.browser.webview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import company.thebrowser.arc.R

/**
 * Content lambdas for the button labels and the message text.
 */
internal object ButtonComposables {

    /**
     * RowScope receiver matches a button's content slot.
     */
    val filledTonalButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.label_button_okay))
    }

    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.label_button_cancel))
    }

    /**
     * The negative offset draws the text 16dp to the left without changing its measured size.
     */
    val iconContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.label_button_message),
            modifier = Modifier.offset(x = (-16).dp)
        )
    }
}
