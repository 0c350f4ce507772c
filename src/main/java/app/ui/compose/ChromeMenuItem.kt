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

/** Label of the chrome panel menu's item: translate the page. */
@Composable
fun ChromeMenuItemLabel() {
    Text(stringResource(R.string.chrome_panel_translate))
}

/** Icon of the chrome panel menu's item. */
@Composable
fun ChromeMenuItemIcon() {
    Icon(painterResource(R.drawable.ic_chrome), contentDescription = null, Modifier.size(24.dp))
}
