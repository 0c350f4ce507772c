package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import company.thebrowser.arc.R

/** Label of the menu item that opens the entry in the browser. */
@Composable
fun ChromeMenuItemLabel() {
    Text(stringResource(R.string.menu_open_in_browser))
}

/** Icon of the menu item that opens the entry in the browser. */
@Composable
fun ChromeMenuItemIcon() {
    Icon(painterResource(R.drawable.ic_chrome), contentDescription = null, Modifier.size(24.dp))
}
