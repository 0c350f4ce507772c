package app.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import app.browser.ImageMenu
import app.browser.LinkMenu
import app.browser.LongClickMenu

/**
 * The long-press menu of a page, anchored where the finger went down: a link can be opened in a
 * new tab (through [action], which takes the url) or copied; an image's address can be opened or
 * copied. Every item closes the menu.
 */
@Composable
fun ContextMenu(
    action: (Any?) -> Any?,
    menu: LongClickMenu,
    onDismiss: () -> Unit,
    offset: Offset,
) {
    val url = when (menu) {
        is LinkMenu -> menu.url
        is ImageMenu -> menu.url
        else -> null
    }
    val clipboard = LocalClipboardManager.current
    val density = LocalDensity.current
    Box(Modifier.offset(with(density) { offset.x.toDp() }, with(density) { offset.y.toDp() })) {
        DropdownMenu(expanded = true, onDismissRequest = onDismiss) {
            if (url != null) {
                DropdownMenuItem(
                    text = { Text("Open in new tab") },
                    onClick = {
                        action(url)
                        onDismiss()
                    },
                )
                DropdownMenuItem(
                    text = { Text(if (menu is ImageMenu) "Copy image address" else "Copy link") },
                    onClick = {
                        clipboard.setText(AnnotatedString(url))
                        onDismiss()
                    },
                )
            }
        }
    }
}
