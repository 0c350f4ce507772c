package app.ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import company.thebrowser.arc.R

/** Label of the menu item that closes the menu without acting. */
@Composable
fun DismissMenuItemLabel() {
    Text(stringResource(R.string.menu_dismiss))
}

/** Icon of the menu item that closes the menu without acting. */
@Composable
fun DismissMenuItemIcon() {
    Icon(Icons.Filled.Close, contentDescription = null)
}
